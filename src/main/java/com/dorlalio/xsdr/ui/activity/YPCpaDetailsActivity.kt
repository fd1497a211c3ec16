/*
 * Shows one task's detail screen and carries it from start to submission. Task data arrives
 * through the view model's cpaLv observer, which fills the description and submission-step lists
 * and resumes a task left running, using the MMKV keys "task|id" and "appBackgroundTime|id".
 * onDestroy writes those keys back unless removeKey has set isRemove first. handleEvent reacts to
 * numeric MsgEntity codes that start, abandon, time out or submit the task. Starting a task
 * installs or launches the target package, and startMonitor polls each second until that package
 * is installed, then starts the view model's timer.
 */
package com.dorlalio.xsdr.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.tamsiree.rxkit.RxAppTool
import com.tamsiree.rxkit.RxIntentTool
import com.dorlalio.xsdr.R
import com.dorlalio.xsdr.base.YPBaseCpaActivity
import com.dorlalio.xsdr.databinding.ActivityYpCpaDetailsBinding
import com.dorlalio.xsdr.kt.gone
import com.dorlalio.xsdr.kt.init
import com.dorlalio.xsdr.kt.showToast
import com.dorlalio.xsdr.state.MsgEntity
import com.dorlalio.xsdr.ui.adapter.DescriptionAdapter
import com.dorlalio.xsdr.ui.adapter.SubmitStepAdapter
import com.dorlalio.xsdr.ui.vm.YPCpaVM
import com.dorlalio.xsdr.ui.weight.CustomEditTextBottomPopup
import com.dorlalio.xsdr.utils.AndroidScheduler
import com.dorlalio.xsdr.utils.OssUploadUtils
import com.dorlalio.xsdr.utils.PictureGlideEngine
import com.dorlalio.xsdr.utils.getMmkv

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.android.synthetic.main.activity_yp_cpa_details.*

import java.util.concurrent.TimeUnit

/**
 * The generic arguments bind this screen to YPCpaVM and the generated binding, so mViewModel and
 * mBinding inherited from the base class have those types.
 */
class YPCpaDetailsActivity : YPBaseCpaActivity<YPCpaVM, ActivityYpCpaDetailsBinding>() {

    private val mDescriptionAdapter by lazy { DescriptionAdapter() }
    private val mSubmitStepAdapter by lazy { SubmitStepAdapter() }
    /**
     * Holds the permission dialog while it is showing, so repeated onResume calls do not stack a
     * second one.
     */
    private var mDialog: BasePopupView? = null
    /**
     * The install poll started by startMonitor; it is disposed before being replaced and again in
     * onDestroy.
     */
    private var mDisposable: Disposable? = null

    override fun layoutId(): Int {
        return R.layout.activity_yp_cpa_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.mActivity = this
        mBinding.vm = mViewModel
        // Child views only reach the click listener below once their ids are registered here.
        mDescriptionAdapter.addChildClickViewIds(R.id.ivImage, R.id.tvUrlClick)
        rlDescription.init(LinearLayoutManager(mContext), mDescriptionAdapter, false)
        mDescriptionAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mDescriptionAdapter.data[position]
            when (view.id) {
                R.id.ivImage -> {
                    XPopup.Builder(mContext)
                        .isViewMode(true)
                        .asImageViewer(view as ImageView, item.imgage, SmartGlideImageLoader())
                        .show()
                }
                R.id.tvUrlClick -> {
                    val uri = Uri.parse("${item.url}")
                    val intent = Intent(Intent.ACTION_VIEW, uri) //跳转到浏览器查询
                    startActivity(intent)
                }
            }
        }

        // Registers the image preview, image pick and text edit views of each submission step for
        // the child click listener.
        mSubmitStepAdapter.addChildClickViewIds(R.id.ivImageS, R.id.llImgS, R.id.tvEdit)
        rlSubmit.init(LinearLayoutManager(mContext), mSubmitStepAdapter, false)
        mSubmitStepAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mSubmitStepAdapter.data[position]
            when (view.id) {
                R.id.ivImageS -> {
                    XPopup.Builder(mContext)
                        .asImageViewer(view as ImageView, item.imgage, SmartGlideImageLoader())
                        .show()
                }
                R.id.llImgS -> {
                    if (!isStartTask()) return@setOnItemChildClickListener
                    // Screenshot tasks skip the install check; for other tasks getApp prompts to
                    // install and returns false, which blocks the upload.
                    if (!mViewModel.isScreenshot && !getApp()) return@setOnItemChildClickListener
                    val instance = PictureGlideEngine.getInstance()
                    // Opens the gallery for a single image, with the camera disabled.
                    PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .isCamera(false)
                        .imageEngine(instance)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                // The loading dialog is shown once here and dismissed in the
                                // upload callback; with maxSelectNum(1) there is at most one
                                // upload per pick.
                                mViewModel.loadingChange.showDialog.call()
                                result?.forEach {
                                    OssUploadUtils.asyUploadImg(
                                        this@YPCpaDetailsActivity,
                                        it.realPath ?: ""
                                    ) { imgUrl ->
                                        mViewModel.loadingChange.dismissDialog.call()
                                        // An empty URL signals a failed upload, and the step keeps
                                        // whatever image it had before.
                                        if (imgUrl.isEmpty()) {
                                            showToast("上传失败，请重新选择")
                                            return@asyUploadImg
                                        } else {
                                            // Stores the uploaded URL on the step, and
                                            // notifyItemChanged redraws only the row at the
                                            // position captured when it was clicked.
                                            item.submitImgUrl = imgUrl
                                            mSubmitStepAdapter.notifyItemChanged(position)
                                        }
                                    }
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                }
                R.id.tvEdit -> {
                    if (!isStartTask()) return@setOnItemChildClickListener
                    XPopup.Builder(mContext).autoOpenSoftInput(true)
                        .asCustom(CustomEditTextBottomPopup(mContext, "请输入${item.explain}") {
                            // Steps whose explain text mentions a phone number need exactly 11
                            // characters; for example, 10 digits shows a toast and the text is not
                            // saved.
                            if (item.explain.contains("手机号") && it.length != 11) {
                                showToast("请输入正确的手机号")
                                return@CustomEditTextBottomPopup
                            }
                            item.submitText = it
                            mSubmitStepAdapter.notifyItemChanged(position)
                        }).show()
                }
            }
        }
    }

    override fun initData() {
        // A sign-in task hides two cards and loads sign-in detail instead of a task detail.
        mViewModel.isSign = intent.getBooleanExtra("isSign", false)
        if (mViewModel.isSign) {
            card2.gone()
            card3.gone()
            mViewModel.getSignDetail()
            tvStep.text = "开始任务>体验应用>奖励发放"
        } else {
            // A missing jobTag defaults to 1 and loads the regular detail; any other value, such
            // as 2, loads the ASO detail.
            when (intent.getIntExtra("jobTag", 1)) {
                1 -> mViewModel.getTaskDetail()
                else -> mViewModel.getAsoTaskDetail()
            }
        }
    }

    override fun createObserver() {
        mViewModel.cpaLv.observe(this, Observer { cpadata ->
            // ids above 50000 belong to ASO tasks
            mViewModel.isASO = cpadata.id > 50000
            // For example, id 1200 with type 2 is a screenshot task, while id 60000 with type 2
            // counts as ASO and not as a screenshot task.
            mViewModel.isScreenshot = !mViewModel.isASO && cpadata.type == 2
            mDescriptionAdapter.setList(cpadata.description)
            cpadata.submitstep?.forEach {
                // Type 1 steps get image-processing parameters appended to their image URL, so the
                // sample image is served with a watermark.
                if (it.type == 1) {
                    it.imgage += "?x-oss-process=image/watermark,text_5a6Y5pa55rC05Y2w,color_E52E2E,size_120,g_center,t_50,rotate_45,fill_1"
                }
            }
            mSubmitStepAdapter.setList(cpadata.submitstep)
            // This is the elapsed time that onDestroy saved from nowTime; 0, which is also the
            // result when MMKV is unavailable, means there is nothing to resume.
            val decodeLong = getMmkv()?.decodeLong("task|" + cpadata.id, 0L) ?: 0L
            mViewModel.appBackgroundTime = (
                getMmkv()?.decodeLong("appBackgroundTime|" + mViewModel.cpaLv.value?.id, 0L) ?: 0L
            )
            if (decodeLong != 0L) {
                // Resumes only when the server's jdata.aid equals this task id as a string, e.g.
                // id 123 with aid "123", restoring keywords, publish id and the timer from the
                // saved time.
                if (cpadata.jdata?.aid != null && cpadata.id.toString() == cpadata.jdata?.aid) {
                    mViewModel.mKeyWords.value = cpadata.jdata?.keyword ?: ""
                    mViewModel.publishid = cpadata.jdata?.ji ?: ""
                    mViewModel.copyKeywords()
                    mViewModel.timeAll = decodeLong
                    mViewModel.mTimer.start()
                    mViewModel.mTimeString.value = "继续任务"
                } else {
                    // Otherwise the saved state is stale, so both keys are cleared and the
                    // background time is reset.
                    getMmkv()?.removeValueForKey("task|${mViewModel.cpaLv.value?.id}")
                    getMmkv()?.removeValueForKey(
                        "appBackgroundTime|" + mViewModel.cpaLv.value?.id
                    )
                    showToast("任务已超时，请重新领取")
                    mViewModel.appBackgroundTime = 0
                }
            }

            val buffer = StringBuffer()
            if (mViewModel.isSign) {
                // For example, a count of 0 shows sign-in number 2.
                buffer.append("1.当前第${cpadata.count + 2}次签到")
                buffer.append("\n")
                buffer.append("2.需要打开应用${cpadata.keepsecs}秒")
                buffer.append("\n")
                buffer.append("3.截止日期：${cpadata.endtime}")
            } else {
                buffer.append("1.任务限时30分钟")
                buffer.append("\n")
                buffer.append("2.预计最长审核时间为24小时")
                // A third line appears only when the note is non-null and non-empty.
                if (cpadata.note?.isNotEmpty() == true) {
                    buffer.append("\n")
                    buffer.append("3.${cpadata.note}")
                }
            }
            tvNote.text = buffer.toString()
        })
    }

    override fun handleEvent(msg: MsgEntity) {
        super.handleEvent(msg)
        when (msg.code) {
            // Accepting this dialog asks the view model to cancel the task already in progress.
            100 -> {
                XPopup.Builder(mContext)
                    .isViewMode(true).asConfirm(
                        "提示",
                        "您有任务正在进行中，是否要放弃老任务抢该任务？"
                    ) {
                        mViewModel.cancelTask()
                    }.show()
            }
            201 -> {
                mViewModel.startTask()
            }
            // Keys are removed before finish, so onDestroy does not save timer state for an
            // expired task.
            202 -> {
                showToast("任务已超时")
                removeKey()
                finish()
            }
            // Sign-in tasks are abandoned locally by finishing the timer and zeroing the counters;
            // other tasks go through cancelTaskClickR and only close in its callback.
            203 -> {
                XPopup.Builder(mContext)
                    .isViewMode(true).asConfirm(
                        "提示",
                        "您有任务正在进行中，是否要放弃该任务？"
                    ) {
                        removeKey()
                        if (mViewModel.isSign) {
                            mViewModel.mTimer.onFinish()
                            mViewModel.appBackgroundTime = 0
                            mViewModel.nowTime = 0
                            finish()
                        } else
                            mViewModel.cancelTaskClickR {
                                finish()
                            }
                    }.show()
            }
            // Checks run in order ASO, then sign-in, then screenshot, with CPA as the fallback; a
            // screenshot task only starts the timer.
            204 -> {
                if (mViewModel.isASO) startAsoTask()
                else if (mViewModel.isSign) startSignTask()
                else if (mViewModel.isScreenshot) {
                    mViewModel.downloading.value = false
                    mViewModel.mTimer.start()
                } else startCpaTask()
            }
            // Every step needs text or an image; the first empty step stops submission with a
            // toast.
            205 -> {
                if (!mViewModel.isScreenshot && !getApp()) return
                for (item in mSubmitStepAdapter.data) {
                    if (item.submitText.isNullOrEmpty() && item.submitImgUrl.isNullOrEmpty()) {
                        showToast("任务提交不能为空，请确认后再提交")
                        return
                    }
                }
                // On success, removeKey runs before finish so the finished task is not saved for
                // resumption.
                mViewModel.submitTask(mSubmitStepAdapter.data) {
                    removeKey()
                    showToast("提交成功！")
                    finish()
                }
            }
            206 -> startMonitor()
            // msg.msg carries the remaining seconds; the name shown is cpaname for sign-in tasks
            // and appname otherwise, and confirming relaunches the target package.
            207 -> {
                val value = if (mViewModel.isSign) mViewModel.cpaLv.value?.cpaname
                else mViewModel.cpaLv.value?.appname
                XPopup.Builder(this)
                    .asConfirm(
                        "提示",
                        "${value}体验时长不够！还需体验${msg.msg}秒,是否继续体验？"
                    ) {
                        try {
                            RxAppTool.launchApp(this, mViewModel.cpaLv.value?.pkgname ?: "")
                        } catch (e: Exception) {
                            showToast("打开失败！请稍后再试")
                        }
                    }
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so permissions are checked again after the user returns from
        // another screen.
        startJurisdiction()
    }

    /**
     * Gate for step edits and uploads; it returns false after showing the reason.
     */
    fun isStartTask(): Boolean {
        // An empty mTimeString means the task has not started; the message depends on whether
        // downloadPosition already shows the install-file prompt.
        if (mViewModel.mTimeString.value.isNullOrEmpty()) {
            if (mViewModel.downloadPosition.value == "点击安装文件") showToast("请先安装应用")
            else showToast("请先开始任务")
            return false
        }

        // Only type 1 tasks require the target package to be installed at this point.
        if (!RxAppTool.isInstallApp(mContext, mViewModel.cpaLv.value?.pkgname ?: "") &&
            mViewModel.cpaLv.value?.type == 1
        ) {
            showToast("暂未安装应用，请先安装应用！")
            return false
        }
        return true
    }

    /**
     * Polls for the target package and starts the task timer once it appears.
     */
    private fun startMonitor() {
        mDisposable?.dispose()
        mDisposable = null
        // The first tick comes at once (delay 0) and then every 1000 ms, observed on the main
        // thread so LiveData values can be set directly.
        mDisposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidScheduler.mainThread())
            .subscribe {
                if (RxAppTool.isInstallApp(mContext, mViewModel.cpaLv.value?.pkgname ?: "")) {
                    mViewModel.downloading.value = false
                    mViewModel.mTimer.start()
                    // Stops polling after the first detection, so each monitor starts the timer
                    // only once.
                    mDisposable?.dispose()
                }
            }
    }

    private fun startJurisdiction() {
        // isWhatOtherApp(false) reports whether the permission check passes; confirming calls it
        // with true and clears mDialog, and cancelling closes the screen.
        if (!mViewModel.isWhatOtherApp(false) && mDialog == null) mDialog =
            XPopup.Builder(mContext).isViewMode(true).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm("提示", "缺少必要的权限，请给予，否则将无法使用应用", {
                    mViewModel.isWhatOtherApp(true)
                    mDialog = null
                }) { finish() }
                .show()
    }

    /**
     * Stops the timer and the poll, then saves progress for the next visit to this task.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.mTimer.cancel()
        mDisposable?.dispose()
        // removeKey sets isRemove when a task is submitted, abandoned or expired, so only
        // unfinished tasks are saved here.
        if (!mViewModel.isRemove) {
            getMmkv()?.encode("task|" + mViewModel.cpaLv.value?.id, mViewModel.nowTime)
            getMmkv()?.encode(
                "appBackgroundTime|" + mViewModel.cpaLv.value?.id,
                mViewModel.appBackgroundTime
            )
        }
    }

    /**
     * Returns true when the target package is installed; otherwise it offers a way to get the
     * package and returns false.
     */
    fun getApp(): Boolean {
        if (!RxAppTool.isInstallApp(this, mViewModel.cpaLv.value?.pkgname ?: "")) {
            // ASO tasks send the user to the market app or apps named by marketpkg to search for
            // the package.
            if (mViewModel.isASO) {
                XPopup.Builder(mContext)
                    .isViewMode(true)
                    .asConfirm("提示", "未检测到安装，现前往${mViewModel.cpaLv.value?.getMarketName()}搜索下载",
                        "取消", "确定",
                        {
                            try {
                                // The launch calls sit in the try, so any failure here, including
                                // a missing package, shows the failure toast.
                                if (mViewModel.cpaLv.value?.market == 3) {
                                    // For market 3, marketpkg holds two comma-separated packages,
                                    // and each installed one is launched. Without a comma,
                                    // split[1] throws and the catch below shows a failure
                                    // message.
                                    val split =
                                        (mViewModel.cpaLv.value?.marketpkg ?: "").split(",")
                                    val marketPkg1 = split[0]
                                    val marketPkg2 = split[1]
                                    if (RxAppTool.isInstallApp(this, marketPkg1)) {
                                        val launchAppIntent =
                                            RxIntentTool.getLaunchAppIntent(mContext, marketPkg1)
                                        startActivity(launchAppIntent)
                                    }
                                    if (RxAppTool.isInstallApp(this, marketPkg2)) {
                                        val launchAppIntent =
                                            RxIntentTool.getLaunchAppIntent(mContext, marketPkg2)
                                        startActivity(launchAppIntent)
                                    }
                                } else {
                                    val launchAppIntent = RxIntentTool.getLaunchAppIntent(
                                        mContext, mViewModel.cpaLv.value?.marketpkg ?: ""
                                    )
                                    startActivity(launchAppIntent)
                                }
                            } catch (e: Exception) {
                                showToast("打开失败！请稍后再试")
                            }
                        },
                        {},
                        true
                    ).show()
            } else {
                // For a sign-in task the APK is downloaded and installed; for a type 1 task it is
                // downloaded and passed to RxAppTool.installApp with request code 291; otherwise
                // downloadurl opens in a browser, and nothing happens if it is empty.
                XPopup.Builder(this)
                    .asConfirm("提示", "未检测到安装,是否进行下载安装", "取消", "确定",
                        {
                            if (mViewModel.isSign) {
                                mViewModel.downloadAPK(this) { s, i ->
                                    mViewModel.installApk()
                                }
                            } else {
                                if (mViewModel.cpaLv.value?.type == 1) {
                                    mViewModel.downloadAPK(this) { s, i ->
                                        RxAppTool.installApp(this, s, 291)
                                    }
                                } else {
                                    if (mViewModel.cpaLv.value?.downloadurl
                                            .isNullOrEmpty()
                                    ) return@asConfirm
                                    val uri =
                                        Uri.parse("${mViewModel.cpaLv.value?.downloadurl}")
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    startActivity(intent)
                                }
                            }
                        },
                        {},
                        true
                    ).show()
            }
            // The dialog is asynchronous, so the choice made in it never changes this return
            // value.
            return false
        }
        return true
    }

    /**
     * Marks the task as removed and clears both saved keys, so neither this screen nor a later one
     * resumes it.
     */
    fun removeKey() {
        mViewModel.isRemove = true
        getMmkv()?.removeValueForKey("task|" + mViewModel.cpaLv.value?.id)
        getMmkv()?.removeValueForKey("appBackgroundTime|" + mViewModel.cpaLv.value?.id)
    }

    /**
     * The timer starts before the market app is launched; if launching throws, for example market
     * 3 with no comma in marketpkg, the timer is finished and the counters are zeroed.
     */
    private fun startAsoTask() {
        try {
            mViewModel.mTimer.start()
            mViewModel.downloading.value = false
            if (mViewModel.cpaLv.value?.market == 3) {
                val split = (mViewModel.cpaLv.value?.marketpkg ?: "").split(",")
                val marketPkg1 = split[0]
                val marketPkg2 = split[1]
                if (RxAppTool.isInstallApp(this, marketPkg1)) {
                    startActivity(
                        RxIntentTool.getLaunchAppIntent(
                            mContext, marketPkg1
                        )
                    )
                }
                if (RxAppTool.isInstallApp(this, marketPkg2)) {
                    startActivity(
                        RxIntentTool.getLaunchAppIntent(
                            mContext, marketPkg2
                        )
                    )
                }
            } else {
                startActivity(
                    RxIntentTool.getLaunchAppIntent(
                        mContext, mViewModel.cpaLv.value?.marketpkg ?: ""
                    )
                )
            }
        } catch (e: Exception) {
            mViewModel.mTimer.onFinish()
            mViewModel.appBackgroundTime = 0
            mViewModel.nowTime = 0
        }
    }

    /**
     * If the package is already installed, the monitor's first tick finds it and starts the timer,
     * and the app is launched.
     */
    private fun startSignTask() {
        if (RxAppTool.isInstallApp(mContext, mViewModel.cpaLv.value?.pkgname ?: "")) {
            startMonitor()
            mViewModel.downloading.value = false
            startActivity(
                RxIntentTool.getLaunchAppIntent(
                    mContext,
                    mViewModel.cpaLv.value?.pkgname ?: ""
                )
            )
        } else
            mViewModel.downloadAPK(this) { path, i ->
                mViewModel.mTimer.start()
                mViewModel.downloadPosition.value = "点击安装文件"
                mViewModel.apkPath = path
                mViewModel.installApk()
                startMonitor()
            }
    }

    /**
     * CPA tasks always download the APK, even when the package is already installed, and then wait
     * for it through startMonitor.
     */
    private fun startCpaTask() {
        mViewModel.downloadAPK(this) { path, i ->
            mViewModel.mTimer.start()
            mViewModel.downloadPosition.value = "点击安装文件"
            mViewModel.apkPath = path
            mViewModel.installApk()
            startMonitor()
        }
    }

}
