/*
 * A ViewPager adapter that shows one ImageView per entry of an image path list, loading each
 * through the shared ImageLoader. Each page builds its full URL once and uses it both for display
 * and for saving. A tap closes the hosting Activity, and a long press hands the URL to
 * SaveImgUtils.
 */
package com.yj.zbsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.yj.zbsdk.UrlsManager;
import com.yj.zbsdk.core.imageloader.core.ImageLoader;
import com.yj.zbsdk.utils.SaveImgUtils;

import java.util.List;

public class ZB_ImageViewerAdapter extends PagerAdapter {
    private List<String> imageList;
    private Context mContext;

    public ZB_ImageViewerAdapter(Context context, List<String> imageList) {
        this.mContext = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, but instantiateItem still reads the list directly.
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's ImageView is its own key object, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView photoView = new ImageView(mContext);
        // An entry containing "http" anywhere is used as is, and any other entry is appended to
        // the online image base URL; e.g. "a/b.png" becomes that base followed by "a/b.png".
        String url = imageList.get(position).contains("http") ? imageList.get(position) : UrlsManager.getOnlineImgBaseUrl() + imageList.get(position);
        photoView.setOnLongClickListener(v -> {
            SaveImgUtils.INSTANCE.saveImg(mContext, url);
            return true;
        });
        // The view's context is cast to Activity, so the adapter needs an Activity-backed context.
        photoView.setOnClickListener(v -> {
            ((Activity) v.getContext()).finish();
        });
        ImageLoader.getInstance().displayImage(url, photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the view itself, which makes this cast valid.
        container.removeView((View) object);
    }
}
