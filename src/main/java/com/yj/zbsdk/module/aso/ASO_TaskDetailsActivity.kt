/*
 * Shows one ASO task's details and moves it through signing up, running the attached task flow,
 * uploading validation screenshots and submitting them for review. initData asks SDKManager for
 * the details, stores them in mData and fills the views. It then sets the bottom button by
 * apply_task_status: "5" means not yet applied and triggers a check for another held task, "1"
 * means applied and runs a countdown, and any other value shows status_str and disables the
 * button. btnApply goes through taskJudge, which either signs up through applyTask or submits
 * through sumitTask. Picked screenshots come back through the ACTIVITY_RESULT listener, keyed by
 * step position, and are compressed on a worker thread before upload. Every handler that reads
 * mData is registered from inside the load callback, after mData is set.
 */
package com.yj.zbsdk.module.aso

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.yj.zbsdk.DataManager
import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_TaskDetailsCommentAdapter
import com.yj.zbsdk.adapter.ZB_TaskStepAdapter
import com.yj.zbsdk.adapter.ZB_TaskValidateStepAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.dialog.AsoTaskTipsDialog
import com.yj.zbsdk.core.dialog.TaskUnfinishedDialog
import com.yj.zbsdk.core.floating.TaskAttacher
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.manager.ActivityStackManager
import com.yj.zbsdk.core.manager.AppInfoManager
import com.yj.zbsdk.core.navi.Event
import com.yj.zbsdk.core.navi.Listener
import com.yj.zbsdk.core.navi.model.ActivityResult
import com.yj.zbsdk.core.net.MagicNet
import com.yj.zbsdk.core.net.simple.SimpleCallback
import com.yj.zbsdk.core.net.simple.SimpleResponse
import com.yj.zbsdk.core.task.TaskManager
import com.yj.zbsdk.core.utils.BitmapUtils
import com.yj.zbsdk.core.utils.CopyUtils
import com.yj.zbsdk.core.utils.DateUtils
import com.yj.zbsdk.core.utils.EventBus
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.core.utils.LogUtils
import com.yj.zbsdk.core.utils.PathUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.core.utils.Toaster
import com.yj.zbsdk.core.utils.sp.SPUtils
import com.yj.zbsdk.core.view.MyImageView
import com.yj.zbsdk.core.view.recylerview.CofferRecycleView
import com.yj.zbsdk.core.view.roundedImageView.RoundedImageView
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsInfo
import com.yj.zbsdk.data.zb_task.Zb_NewTaskData
import com.yj.zbsdk.data.zb_taskdetails.DiscussDTO
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.WebViewActivity
import com.yj.zbsdk.module.presenter.CacheFilesPresenter
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter
import com.yj.zbsdk.module.zb.ZB_CommitSuccessActivity
import com.yj.zbsdk.utils.DensityUtils
import com.yj.zbsdk.view.UPMarqueeView
import org.json.JSONArray
import org.json.JSONObject

class ASO_TaskDetailsActivity : BaseActivity() {

    /**
     * Read once, lazily, from the "source" extra, with 0 when it is missing. The same value is
     * passed to getAsoTaskDetails on every load, including reloads after "换一个", applying or a
     * refresh event.
     */
    val source: Int by lazy {
        intent.getIntExtra("source", 0)
    }

    /***
     * 接单
     */
    var isHas: Boolean = false

    /**
     * 换一个标记
     */
    var isNext = false


    /**
     * Ensures a normal load (isNext false) calls attacher.attach only the first time. Later normal
     * reloads, such as after applying or on a refresh event, keep the existing attachment and
     * leave its running state alone.
     */
    var isFrist = false
    /**
     * Assigned only in initData's callback, when the response carries non-null details. The click
     * handlers from initListenerNet, taskJudge and the validate adapter all read it, so they must
     * only run after the first successful load.
     */
    lateinit var mData: AsoTaskDetailsData

    /**
     * Starts as the intent's "id" extra and is then overwritten by the id of the loaded data.
     * After "换一个" it therefore points at the newly returned task, and applyTask signs up for that
     * task.
     */
    lateinit var taskId: String

    /**
     * One attacher for the whole activity. It is attached in initData and started either by a tap
     * on boxDownProgress or 500 ms after a successful apply. It is destroyed before re-attaching
     * on "换一个" and again in onDestroy. Its getIsTaskEnd decides whether screenshots may be picked
     * and whether the "继续任务" box is shown.
     */
    val attacher = TaskAttacher()

    /**
     * Shared by startCountDown and the "1" branch of initData. Both cancel the previous timer
     * before assigning a new one, so a reload never leaves an old timer writing to the views.
     */
    var timer: CountDownTimer? = null

    val mCommentAdapter: ZB_TaskDetailsCommentAdapter by lazy {
        ZB_TaskDetailsCommentAdapter(this, ArrayList<DiscussDTO>())
    }

    val mTaskStepAdapter: ZB_TaskStepAdapter by lazy {
        ZB_TaskStepAdapter(this, ArrayList<TaskStepsDTO>())
    }

    /**
     * Attached to mTaskValidateRecyclerView in initView. A tap on a step is refused with a toast
     * while the user hasn't applied ("5") or the attached task hasn't ended. Otherwise the image
     * picker opens with the step's position as request code. register's result listener uses that
     * code as an index into datas, so the list must not change between picking and the result.
     */
    val mTaskValidateStepAdapter: ZB_TaskValidateStepAdapter by lazy {
        ZB_TaskValidateStepAdapter(this, ArrayList()).apply {
            listenr = (object : ZB_TaskValidateStepAdapter.OnClickListener {
                override fun <T> onClick(t: T, position: Int) {
                    // The sign-up check comes before the task-end check, so a user who hasn't
                    // applied always sees "请先报名" first.
                    if (mData.apply_task_status == "5") {
                        ToastUtil.showToast("请先报名！")
                        return
                    }
                    if (!attacher.getIsTaskEnd()) {
                        ToastUtil.showToast("请先完成任务！")
                        return
                    }

                    pickPicture(position)

                }

            })
        }
    }

    /**
     * Holds userTaskId, which is set on every load and put into the submit payload by taskJudge.
     * It also holds presentUrl, which is read back after each screenshot upload.
     */
    val mPresenter: ZB_TaskDetailsPresenter by lazy {
        ZB_TaskDetailsPresenter(this)
    }


    lateinit var employer_id: String


    /**
     * Saves every loaded task to history, answers whether it is collected and toggles the
     * collected state from btnCollect.
     */
    val mCachePresenter: CacheFilesPresenter by lazy {
        CacheFilesPresenter()
    }

    /**
     * Id of another task the user already holds. It is set only in the "5" branch, together with
     * isHas = true, so taskJudge's dialog reads it only after it has been assigned.
     */
    lateinit var oldTaskId: String

    override fun onBindLayout(): Int {
        return R.layout.zb_aso_activity_task_details
    }

    /**
     * The activity must be started with a string "id" extra, because the !! throws when it is
     * missing.
     */
    override fun initView() {
        taskId = intent.getStringExtra("id")!!
        val mTaskValidateRecyclerView: CofferRecycleView =
            findViewById(R.id.mTaskValidateRecyclerView)
        mTaskValidateRecyclerView.adapter = mTaskValidateStepAdapter
        val upMarqueeView = findViewById<UPMarqueeView>(R.id.upMarqueeView)
        // The first access to informViews inflates the three header layouts here, after the
        // content layout exists.
        upMarqueeView.setViews(informViews)
    }

    /**
     * 开启定时器，实时更新倒计时时间
     * @param count_down Int
     */
    fun startCountDown(count_down: Int) {
        // Cancels any earlier countdown, so repeated "5" loads don't leave two timers updating
        // tv_down_count.
        timer?.cancel()
        // count_down is in seconds and is converted to milliseconds with one tick per second. For
        // example, 3725 s becomes 3,725,000 ms, and a tick at 3,724,600 ms passes "3725", because
        // the division rounds up.
        timer = object : CountDownTimer(count_down * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val downTime =
                    DateUtils.getNumberTime("${(millisUntilFinished + 999) / 1000}", DateUtils.FormatType.HHmmss)
                val tv_down_count = findViewById<TextView>(R.id.tv_down_count)
                tv_down_count.setText(downTime)
            }

            // When the held task's time runs out, isHas is cleared and taskJudge stops offering
            // the unfinished-task dialog. The box is also hidden.
            override fun onFinish() {
                isHas = false
                val box_down_count = findViewById<LinearLayout>(R.id.box_down_count)
                box_down_count.visibility = View.GONE
            }
        }.apply {
            start()
        }
    }

    /**
     * Each call starts a new details request for the current taskId, isNext and source. The view
     * updates happen in the callback, so nothing in this method body depends on mData.
     */
    override fun initData() {

        SDKManager.get()
            .getAsoTaskDetails(
                taskId,
                isNext,
                source,
                object : SDKManager.AsoTaskDetailsListener {
                    override fun onLoaded(info: AsoTaskDetailsInfo?) {
                        // A null info means the task is no longer valid: the home list is told to
                        // refresh and the screen closes.
                        if (null == info) {
                            Toaster.getInstance().toast("该任务已失效！")
                            EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
                            finish()
                            return
                        }
                        val zb_taskDetailsDataData: AsoTaskDetailsData? =
                            info.getZbTaskDetailsDataData()
                        // If info has no details data, nothing changes. The views keep their
                        // previous state, and on a first load mData stays unset.
                        if (zb_taskDetailsDataData != null) {
                            mData = zb_taskDetailsDataData
                            // Registers the click handlers now that mData exists.
                            // setOnClickListener replaces the earlier handlers, so reloading does
                            // not stack listeners.
                            initListenerNet()
                            // On "换一个" the old attachment is torn down and a new one made for the
                            // new mData. On a normal load, attach runs only if no load has
                            // attached before.
                            if (isNext) {
                                attacher.destroy()
                                attacher.attach(
                                    this@ASO_TaskDetailsActivity,
                                    mData
                                )
                            } else {
                                if (!isFrist) {
                                    attacher.attach(
                                        this@ASO_TaskDetailsActivity,
                                        mData
                                    )
                                }
                                isFrist = true
                            }

                            // Each load is recorded in history, and the collect icon is set from
                            // the stored favourite state for this task id.
                            mCachePresenter.saveHistoryFiles(mData)
                            val quearyColect =
                                mCachePresenter.quearyColect(mData.id)
                            val btnCollect = findViewById<ImageView>(R.id.btnCollect)
                            btnCollect.setImageResource(if (quearyColect) R.mipmap.zb_icon_collect_on else R.mipmap.zb_icon_collect_def)
                            val appType: String =
                                zb_taskDetailsDataData.task_steps
                                    .market_info
                                    .name
                            val appTypeColor = "<font color='#E4301E'>$appType</font>"
                            val keyword: String =
                                zb_taskDetailsDataData.task_steps.keywords
                            val keywordColor = "<font color='#E4301E'>$keyword</font>"
                            val tvTaskDiscribe = findViewById<TextView>(R.id.tvTaskDiscribe)
                            // step1 and step2 come from the server as HTML and are rendered as
                            // styled text.
                            tvTaskDiscribe.setText(
                                Html.fromHtml(zb_taskDetailsDataData.task_steps.step1)
                            )
                            findViewById<TextView>(R.id.tvStep2).setText(
                                Html.fromHtml(zb_taskDetailsDataData.task_steps.step2)
                            )
                            // Image paths in the data are relative, so they are joined to the
                            // online image base URL here and below.
                            ImageLoader.getInstance()
                                .displayImage(
                                    UrlsManager.getOnlineImgBaseUrl() + zb_taskDetailsDataData.task_steps.app_info.icon,
                                    findViewById<RoundedImageView>(R.id.imgTaskIcon)
                                )
                            findViewById<TextView>(R.id.tvApptype).text =
                                zb_taskDetailsDataData.task_steps.keywords
                            findViewById<TextView>(R.id.tvTaskRank).text =
                                "软件排在" + zb_taskDetailsDataData.task_steps.rank + "位"
                            findViewById<TextView>(R.id.tvtaskTis).setText(
                                Html.fromHtml(
                                    "提示：商店限制导致部分机型搜索不到，请<font color='#E4301E'>勿用其他词搜索</font>！否则无奖励，请更换别的任务"
                                )
                            )
                            // The server's id replaces taskId, which keeps applyTask aligned with
                            // whatever task was actually returned.
                            taskId = zb_taskDetailsDataData.id
                            employer_id = zb_taskDetailsDataData.employer_id
                            // Read later by taskJudge as "user_task_id" in the submit payload.
                            mPresenter.userTaskId = zb_taskDetailsDataData.user_task_id

                            findViewById<TextView>(R.id.tv_title).text =
                                zb_taskDetailsDataData.title

                            //普通和置顶金额
                            findViewById<TextView>(R.id.tv_price).text =
                                zb_taskDetailsDataData.price
                            //金额单位
                            findViewById<TextView>(R.id.tv_unit).text =
                                getUnit(zb_taskDetailsDataData.is_coin)

                            //任务类型 编号
                            findViewById<TextView>(R.id.tv_desc).text =
                                zb_taskDetailsDataData.task_type_info + " | 编号 " + zb_taskDetailsDataData.task_no

                            //雇主头像
                            ImageLoader.getInstance()
                                .displayImage(
                                    UrlsManager.getOnlineImgBaseUrl() + zb_taskDetailsDataData.head_img,
                                    findViewById<RoundedImageView>(R.id.img_head)
                                )

                            //任务提示
                            findViewById<FrameLayout>(R.id.box_task_tips).visibility =
                                if (TextUtils.isEmpty(zb_taskDetailsDataData.detail)) View.GONE else View.VISIBLE
                            // box_task_tips is hidden when detail is null or empty. The text is
                            // still assigned either way.
                            findViewById<TextView>(R.id.tv_task_tips).text =
                                zb_taskDetailsDataData.detail


                            /**
                             * 留言
                             */
                            mCommentAdapter.setList(zb_taskDetailsDataData.discuss)


                            // 获取该用户任务的截图审核的步骤
                            ZB_TaskStepAdapter.APPLY_TASK_STATUS = zb_taskDetailsDataData.apply_task_status
                            // These are static fields, shared by every instance of each adapter
                            // class. Both are updated here before setList hands over the new rows.
                            ZB_TaskValidateStepAdapter.APPLY_TASK_STATUS = zb_taskDetailsDataData.apply_task_status
                            mTaskValidateStepAdapter.setList(zb_taskDetailsDataData.validate_steps)


                            //价格单位 普通价格
                            findViewById<TextView>(R.id.tvNormalPrice).text =
                                zb_taskDetailsDataData.no_vip_price + getUnit(zb_taskDetailsDataData.is_coin)

                            // Reset shared bottom state before the status branch. The branch then
                            // decides the enabled state, background and texts of btnApply.
                            findViewById<TextView>(R.id.btnChange).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.box_down_count).visibility = View.GONE

                            findViewById<LinearLayout>(R.id.btnApply).visibility = View.VISIBLE


                            // Unknown or finished statuses all fall into else, which shows the
                            // server's status_str and disables the button.
                            when (zb_taskDetailsDataData.apply_task_status) {
                                "5" -> {
                                    // Asks, with the user's token, whether another task is held
                                    // (kind = 1). The answer arrives after initData has returned,
                                    // so the countdown box may appear a moment after the rest of
                                    // the screen.
                                    MagicNet.get(UrlsManager.getApplyStatusTask())
                                        .param("kind", 1)
                                        .addHeader(
                                            "authorization",
                                            ADManager.getInstance().token
                                        )
                                        .perform(object : SimpleCallback<String?>() {
                                            override fun onResponse(response: SimpleResponse<String?, String?>) {

                                                // A failed request (body null, so the string
                                                // "null") or a body that isn't JSON with a "data"
                                                // object reads as no held task.
                                                val jsonData = response.succeed().toString()
                                                val data =
                                                    JSONObjectInUtils.getPublicFiled(
                                                        JSONObjectInUtils.getData(jsonData),
                                                        Zb_NewTaskData::class.java
                                                    )
                                                // A task counts as held only when both has is true
                                                // and count_down > 0. For example, has = true with
                                                // count_down = 0 hides the box and leaves isHas
                                                // false.
                                                if (data.has && data.count_down > 0) {
                                                    isHas = true
                                                    oldTaskId = data.task_id
                                                    findViewById<LinearLayout>(R.id.box_down_count).visibility =
                                                        View.VISIBLE
                                                    startCountDown(data.count_down)
                                                } else {
                                                    isHas = false
                                                    findViewById<LinearLayout>(R.id.box_down_count).visibility =
                                                        View.GONE
                                                }

                                                // Tapping the countdown box opens the held task's
                                                // own details screen with the ORDER source. The
                                                // listener is set even when the box is hidden.
                                                findViewById<LinearLayout>(R.id.box_down_count).setOnClickListener(
                                                    object : View.OnClickListener {
                                                        override fun onClick(v: View?) {
                                                            SDKManager.get()
                                                                .startAsoTaskDetailsWithUI(
                                                                    data.task_id,
                                                                    OrderType.ORDER.source
                                                                )
                                                        }
                                                    })
                                            }


                                        })

                                    // Not yet applied, so the button invites the user to grab the
                                    // task and stays enabled.
                                    findViewById<TextView>(R.id.tvNomalTips).text = "立即抢任务"
                                    findViewById<LinearLayout>(R.id.btnApply).isEnabled =
                                        true
                                    findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(
                                        R.drawable.zb_bg_5dp_blue
                                    )

                                }
                                "1" -> {


                                    // count_down is in seconds. For example, 125 is formatted as
                                    // HHmmss and shown after "剩余时间" in both tip lines.
                                    if (zb_taskDetailsDataData.count_down > 0) {
                                        //剩余时间
                                        val remainTime = DateUtils.getNumberTime(
                                            "${zb_taskDetailsDataData.count_down}",
                                            DateUtils.FormatType.HHmmss
                                        )
                                        //在有效时间内
                                        if (!attacher.getIsTaskEnd()) {
                                            //还在倒计时
                                            findViewById<ConstraintLayout>(R.id.boxDownProgress).visibility =
                                                View.VISIBLE
                                            findViewById<TextView>(R.id.tvDownProgress).text =
                                                "继续任务"
                                        }
                                        // Whatever the attacher's state, an applied task with time
                                        // left switches the price line to the submit-screenshot
                                        // prompt.
                                        findViewById<TextView>(R.id.tvNormalPrice).text =
                                            "提交截图赚" + getUnit(
                                                zb_taskDetailsDataData.is_coin
                                            )
                                        findViewById<TextView>(R.id.tvNomalTips).text = "剩余时间" +
                                                remainTime
                                        findViewById<TextView>(R.id.tvNomalTips1).text = "任务剩余时间" +
                                                remainTime
                                        findViewById<LinearLayout>(R.id.btnApply).isEnabled =
                                            true
                                        findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(
                                            R.drawable.zb_bg_5dp_blue
                                        )
                                        // Cancels a timer started by startCountDown or by an
                                        // earlier load before replacing it.
                                        timer?.cancel()
                                        timer =
                                            object : CountDownTimer(zb_taskDetailsDataData.count_down * 1000L, 1000) {
                                                override fun onTick(millisUntilFinished: Long) {
                                                    // Rounds up as startCountDown does, so the label
                                                    // shows the whole seconds that are still running.
                                                    val time = DateUtils.getNumberTime("${(millisUntilFinished + 999) / 1000}", DateUtils.FormatType.HHmmss)
                                                    findViewById<TextView>(R.id.tvNomalTips).text = "剩余时间" +
                                                            time
                                                    findViewById<TextView>(R.id.tvNomalTips1).text = "任务剩余时间" +
                                                            time
                                                }

                                                // When the time runs out, the button takes the same
                                                // disabled "已超时" state as a load with count_down <=
                                                // 0.
                                                override fun onFinish() {
                                                    findViewById<ConstraintLayout>(R.id.boxDownProgress).visibility =
                                                        View.GONE
                                                    findViewById<TextView>(R.id.tvNormalPrice).text =
                                                        "已超时"
                                                    findViewById<TextView>(R.id.tvNomalTips).visibility =
                                                        View.GONE
                                                    findViewById<LinearLayout>(R.id.btnApply).isEnabled =
                                                        false
                                                    findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(
                                                        R.drawable.zb_bg_5dp_audit
                                                    )
                                                }
                                            }
                                        timer?.start()
                                    } else {
                                        // count_down <= 0 means the applied task has already
                                        // expired: the button is disabled and no timer runs.
                                        findViewById<ConstraintLayout>(R.id.boxDownProgress).visibility =
                                            View.GONE
                                        findViewById<TextView>(R.id.tvNormalPrice).setText(
                                            "已超时"
                                        )
                                        findViewById<TextView>(R.id.tvNomalTips).visibility =
                                            View.GONE
                                        findViewById<LinearLayout>(R.id.btnApply).isEnabled =
                                            false
                                        findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(
                                            R.drawable.zb_bg_5dp_audit
                                        )
                                    }

                                }
                                else -> {
                                    findViewById<TextView>(R.id.tvNormalPrice).setText(
                                        zb_taskDetailsDataData.status_str
                                    )
                                    findViewById<TextView>(R.id.tvNomalTips).visibility =
                                        View.GONE
                                    findViewById<LinearLayout>(R.id.btnApply).isEnabled =
                                        false
                                    findViewById<LinearLayout>(R.id.btnApply).setBackgroundResource(
                                        R.drawable.zb_bg_5dp_audit
                                    )
                                }
                            }

                            // The bottom bar stays hidden until a load has succeeded and filled
                            // the button state.
                            findViewById<FrameLayout>(R.id.boxBottom).visibility =
                                View.VISIBLE
                        }
                    }
                });

    }

    /**
     * Registers the result and refresh listeners before any load result can arrive, then starts
     * the title bar fully transparent.
     */
    override fun initListener() {
        register()
        //标题背景初始完全透明
        findViewById<ConstraintLayout>(R.id.boxTools).background.mutate().alpha = 0

        // Fades the title bar in over the first 75 dp of scrolling. mutate() keeps the alpha
        // change off other users of the same drawable resource.
        findViewById<NestedScrollView>(R.id.mNestedScrollView)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    val default_height = DensityUtils.dp2px(75f)
                    if (scrollY <= 0) { //设置标题的背景颜色 完全透明
                        findViewById<ConstraintLayout>(R.id.boxTools).background.mutate().alpha =
                            0
                    } else if (scrollY in 1..default_height) { //滑动过程中渐变
                        // For example, if default_height is 150 px and scrollY is 75, scale is 0.5
                        // and alpha is (255 × 0.5).toInt() = 127.
                        val scale: Float = (scrollY * 1f / default_height * 1f)
                        val alpha = (0xFF * scale).toInt()
                        findViewById<ConstraintLayout>(R.id.boxTools).background.mutate().alpha =
                            alpha
                    } else { //过顶部后不在变化
                        findViewById<ConstraintLayout>(R.id.boxTools).background.mutate().alpha =
                            255
                    }
                }
            });
    }

    /**
     * Every handler here reads mData or depends on loaded state, which is why initData calls this
     * only after mData is assigned.
     */
    fun initListenerNet() {
        findViewById<ConstraintLayout>(R.id.boxDownProgress).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The box is disabled before starting the attacher, so a second tap cannot start
                // it again.
                findViewById<ConstraintLayout>(R.id.boxDownProgress).isEnabled = false
                attacher.start()
            }

        })
        findViewById<TextView>(R.id.btnCopy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CopyUtils.copyText(mData.task_no)
                ToastUtil.showToast("任务ID已经复制在您的粘贴板了！")
            }

        })

        findViewById<TextView>(R.id.btnCopyApp).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // Copies the search keywords that the task asks the user to enter in the store.
                CopyUtils.copyText(mData.task_steps.keywords)
                ToastUtil.showToast("任务类型已经复制在您的粘贴板了！")
            }

        })
        findViewById<ImageView>(R.id.btnCollect).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // The presenter toggles the favourite for this task and updates the icon it is
                // given.
                mCachePresenter.colect(mData, findViewById<ImageView>(R.id.btnCollect))

            }
        })
        findViewById<TextView>(R.id.btnChange).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // Set before initData, so the request asks for a different task. It stays true
                // until applyTask resets it, so later refresh reloads also pass true.
                isNext = true
                initData()
            }
        })


        //新人接单须知
        findViewById<TextView>(R.id.btn_new_orders_instructions).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                WebViewActivity.to(
                    this@ASO_TaskDetailsActivity,
                    "新人接单须知",
                    UrlsManager.getApplyReadUrl()
                )
            }
        })
        //接单规则
        findViewById<TextView>(R.id.btn_take_orders_rule).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                WebViewActivity.to(
                    this@ASO_TaskDetailsActivity,
                    "接单规则",
                    UrlsManager.getApplyRuleUrl()
                )
            }

        })
        //免责声明
        findViewById<TextView>(R.id.btn_statement).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                WebViewActivity.to(
                    this@ASO_TaskDetailsActivity,
                    "免责声明",
                    UrlsManager.getUserAgreementUrl()
                )
            }

        })
        //返回
        findViewById<MyImageView>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }


        })

        //规则
        findViewById<TextView>(R.id.btn_rule).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<FrameLayout>(R.id.layout_root_right).visibility = View.VISIBLE
            }
        })


        //规则弹窗关闭
        findViewById<FrameLayout>(R.id.layout_root_right).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //规则
                findViewById<FrameLayout>(R.id.layout_root_right).visibility = View.GONE
            }

        })

        // Both signing up and submitting go through this button. taskJudge chooses between them by
        // apply_task_status.
        findViewById<LinearLayout>(R.id.btnApply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                taskJudge()
            }
        })

    }

    /**
     * Sends the prepared JSON. On success, the stored install time for this task is set to -1, the
     * success screen opens with the reward and prices, the home and list screens are told to
     * refresh, and this screen closes.
     */
    fun sumitTask(submitStr: String) {
        mPresenter.commitTask(submitStr, object : ZB_TaskDetailsPresenter.AsoSubmitListener {
            override fun onFinish(audit_reward: String) {
                SPUtils.getInstance().put("aso_install_time_" + mData.id, -1L)
                ZB_CommitSuccessActivity.to(
                    this@ASO_TaskDetailsActivity, audit_reward,
                    mData.is_vip,
                    mData.vip_price,
                    mData.no_vip_price
                );
                EventBus.get().post("ZB_HOME_REFRESH_KEY", "")
                EventBus.get().post("ZB_LIST_REFRESH_KEY", "")
                finish()
            }
        })
    }

    /**
     * Status "1" builds and submits the review payload. Every other status tries to sign up,
     * though only "5" leaves the button enabled after a load.
     */
    fun taskJudge() {

        when (mData.apply_task_status) {
            "1" -> {
                //提交审核步骤
                val object1 = JSONObject();
                object1.put("user_task_id", mPresenter.userTaskId);
                object1.put("system_info", DataManager.getInstance().getPostDeviceInfo());
                val array = JSONArray()
                // forEach is inline, so the return below leaves taskJudge itself. The first step
                // without upContent stops the whole submission after a toast, and later steps are
                // not checked.
                mTaskValidateStepAdapter.datas.forEach {

                    if (!TextUtils.isEmpty(it.upContent)) {
                        val object2 = JSONObject();
                        object2.put("id", it.id!!)
                        object2.put("text", it.text)
                        // For the audit-info step, the user's typed text goes into desc and
                        // content keeps the prompt. For screenshot steps, the uploaded URL goes
                        // into content and desc keeps the step's description.
                        if (it.id == ZB_TaskValidateStepAdapter.TASK_STEP_AUDIT_INFO) {
                            object2.put("content", it.content)
                            object2.put("desc", it.upContent)
                        } else {
                            object2.put("content", it.upContent)
                            object2.put("desc", it.desc)

                        }
                        array.put(object2)
                    } else {
                        if (it.id == ZB_TaskValidateStepAdapter.TASK_STEP_AUDIT_INFO) {
                            ToastUtil.showToast("请完成步骤${it.step}输入${it.content}!")
                        } else {
                            ToastUtil.showToast("请完成步骤${it.step}手机截图!")
                        }
                        return


                    }
                }

                object1.put("content", array);
                LogUtils.e("content", object1.toString())

                // Unless AppInfoManager.isAsoSubmitHint is set, the payload is sent only when the
                // user confirms the tips dialog. Closing it in any other way sends nothing.
                if (!AppInfoManager.isAsoSubmitHint) {
                    AsoTaskTipsDialog
                        .builder(this)
                        .addSumitCListener(object : AsoTaskTipsDialog.DialogSubmitCListener {
                            override fun onSubmit() {
                                sumitTask(object1.toString())
                            }
                        })
                        .show()
                } else {
                    sumitTask(object1.toString())
                }


            }
            else -> {
                //报名任务
                if (isHas) {
                    // The user already holds another task. One choice resets that task's install
                    // time and signs up for this one; the other opens the held task instead.
                    TaskUnfinishedDialog(this@ASO_TaskDetailsActivity)
                        .addWorkCListener(object : TaskUnfinishedDialog.DialogWorkCListener {
                            override fun onWork() {
                                attacher.reSetTaskInstallTime(oldTaskId)
                                applyTask()
                            }
                        })
                        .addContinueListener(object : TaskUnfinishedDialog.DialogContinueListener {
                            override fun onContinue() {
                                SDKManager.get()
                                    .startAsoTaskDetailsWithUI(oldTaskId, OrderType.ORDER.source)
                            }
                        })
                        .show()

                } else {
                    applyTask()
                }

            }

        }
    }

    /**
     * On success, isNext is cleared and the details are reloaded, so the status turns to "1" and
     * the countdown shows. Since isFrist is already true, that reload keeps the existing
     * attachment, and it is started on the main thread 500 ms later.
     */
    fun applyTask() {
        mPresenter.applyTask(taskId, object : ZB_TaskDetailsPresenter.SubmitListener {
            override fun onFinish() {
                isNext = false
                initData()
                findViewById<ConstraintLayout>(R.id.boxDownProgress).visibility =
                    View.VISIBLE
                EventBus.get().post("ZB_HOME_REFRESH_KEY", "")

                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        attacher.start()
                    }
                }, 500)
            }
        })
    }

    /**
     * Handles picked images and refresh events. The request code of each result is the step
     * position passed to pickPicture.
     */
    private fun register() {
        addListener(
            Event.ACTIVITY_RESULT,
            object : Listener<ActivityResult> {
                override fun call(info: ActivityResult) {

                    val data = info.data()
                    // A cancelled or empty pick returns no Intent and is ignored.
                    if (data == null) {
                        return;
                    } else {
                        val requestCode = info.requestCode()
                        val resultCode = info.resultCode()
                        if (resultCode == RESULT_OK) {
                            if (data.data != null) {
                                // user_content gets the local URI for display right away.
                                // upContent is set only after the upload succeeds, and taskJudge
                                // checks upContent, so a failed upload still blocks submission.
                                mTaskValidateStepAdapter.datas[requestCode]
                                    .user_content = data.data!!.toString()
                                mTaskValidateStepAdapter.notifyDataSetChanged();
                                val url = PathUtils.getPath(data.data, this@ASO_TaskDetailsActivity)
                                // Compression runs off the main thread, and the upload is posted
                                // back to the main looper afterwards.
                                Thread {
                                    // The file name depends on appId, userId and the step position,
                                    // so a new screenshot overwrites only the same step's
                                    // compressed copy at this path.
                                    var compressFilePath: String =
                                        (ActivityStackManager.getApplicationContext().getFilesDir()
                                            .path
                                                + "/" + ADManager.getInstance().appId
                                                + "_" + ADManager.getInstance().userId
                                                + "_" + requestCode
                                                + "_audio_screenshot.jpg")

                                    // When compression fails, the original file path is uploaded
                                    // instead, and a toast appears in debug builds only.
                                    if (!BitmapUtils.compressFile(
                                            url,
                                            480,
                                            800,
                                            80,
                                            compressFilePath

                                        )
                                    ) { //压缩失败 则用原图片
                                        compressFilePath = url
                                        Toaster.getInstance().toastInDebug("压缩失败")
                                    }
                                    Handler(Looper.getMainLooper()).post {

                                        // On success, the presenter's presentUrl becomes this
                                        // step's upContent, which is the value taskJudge checks
                                        // and sends.
                                        mPresenter.submitScreenshot(
                                            compressFilePath,
                                            object : ZB_TaskDetailsPresenter.SubmitListener {
                                                override fun onFinish() {
                                                    (mTaskValidateStepAdapter.datas[requestCode] as TaskStepsDTO).upContent =
                                                        mPresenter.presentUrl
                                                }
                                            })
                                    }

                                }.start()
                            }
                        }
                    }
                }
            })

        //收到刷新通知时重新加载任务详情
        EventBus.get().register(
            "ZB_TASK_DETAILS_REFRESH_KEY",
            "", object : EventBus.Callback<String> {
                // Reloads with the current taskId and isNext, so status changes made elsewhere
                // show up here.
                override fun invoke(value: String?) {
                    initData()
                }
            }).bind(this@ASO_TaskDetailsActivity);
    }

    /**
     * The step position is the request code. register's listener uses it unchanged as an index
     * into the validate adapter's datas.
     */
    fun pickPicture(position: Int) {
        val intent = Intent(
            Intent.ACTION_GET_CONTENT
        )
        intent.type = "image/*"
        startActivityForResult(intent, position)
    }

    /**
     * Cancelling the timer stops ticks from touching views after destroy. The attacher is
     * destroyed, and the details task is removed from TaskManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        attacher.destroy()
        TaskManager.removeTask("GET_ASO_TASK_DETAILS")

    }

    override fun isStatusBarIsDark(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    /**
     * is_coin == 1 gives "金币"; any other value, including 0, gives "元".
     */
    fun getUnit(is_coin: Int): String {
        return if (is_coin == 1) "金币" else "元"
    }

    /**
     * Each header layout uses the marquee only for layout params and is not attached (false),
     * because setViews in initView adds them itself.
     */
    private val informViews: List<View> by lazy {
        val informView1 = layoutInflater.inflate(
            R.layout.zb_header_taskdetails_inform,
            findViewById<UPMarqueeView>(R.id.upMarqueeView) as ViewGroup,
            false
        )
        val informView2 = layoutInflater.inflate(
            R.layout.zb_header_taskdetails_inform2,
            findViewById<UPMarqueeView>(R.id.upMarqueeView) as ViewGroup,
            false
        )
        val informView3 = layoutInflater.inflate(
            R.layout.zb_header_taskdetails_inform3,
            findViewById<UPMarqueeView>(R.id.upMarqueeView) as ViewGroup,
            false
        )

        val views = ArrayList<View>()
        views.add(informView1)
        views.add(informView2)
        views.add(informView3)
        views
    }
}
