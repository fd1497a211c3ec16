package com.yj.zbsdk.core.imageloader.cache.disc.naming;

/** Names cached files by the MD5 of their url (Glide keys its disk cache the same way). */
public class Md5FileNameGenerator {
}
