/*
 * Shows one task's details and drives the flow to apply for it and then submit proof for it.
 * initData asks SDKManager for the details, stores them in mData and fills the views and the two
 * step adapters. It then branches on apply_task_status: "5" lets the user apply, "1" lets them
 * submit before a countdown runs out, and any other value only shows status_str. Tapping a
 * validate step passes the step's position as the request code to pickPicture. The ACTIVITY_RESULT
 * listener in register compresses and uploads the image and stores the returned URL in that step's
 * upContent, which taskJudge checks before commitTask. The fields mData, timer, isHas, isNext and
 * oldTaskId are shared across these callbacks.
 */
package com.yj.zbsdk.module.zb

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.yj.zbsdk.R
import com.yj.zbsdk.SDKManager
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_TaskDetailsCommentAdapter
import com.yj.zbsdk.adapter.ZB_TaskStepAdapter
import com.yj.zbsdk.adapter.ZB_TaskValidateStepAdapter
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.dialog.TaskUnfinishedDialog
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.manager.ADManager
import com.yj.zbsdk.core.manager.ActivityStackManager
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
import com.yj.zbsdk.data.zb_task.Zb_NewTaskData
import com.yj.zbsdk.data.zb_taskdetails.DiscussDTO
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsData
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsInfo
import com.yj.zbsdk.enum_.OrderType
import com.yj.zbsdk.module.WebViewActivity
import com.yj.zbsdk.module.presenter.CacheFilesPresenter
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter
import com.yj.zbsdk.utils.DensityUtils

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.zb_activity_task_details.*

import org.json.JSONArray
import org.json.JSONObject

class ZB_TaskDetailsActivity:BaseActivity() {
    /**
     * Sets up two listeners that live as long as the activity. The first handles picked images,
     * where requestCode is the validate-step position that pickPicture passed, so it indexes
     * mTaskValidateStepAdapter.datas directly. The second reloads the page whenever
     * "ZB_TASK_DETAILS_REFRESH_KEY" is posted on the EventBus.
     */
    private fun register() {
        addListener(Event.ACTIVITY_RESULT,object: Listener<ActivityResult> {
            override fun call(result: ActivityResult?) {
                //如果当前不为空才操作
                if (result != null&&result.data()!=null) {
                    var data = result.data()
                    var requestCode = result.requestCode()
                    var resultCode  = result.resultCode()

                    if (resultCode == RESULT_OK && data?.data != null) {
                        val path = data.data
                        // Shows the picked image's local URI in the row straight away. The
                        // uploaded URL is written later into upContent, and only upContent counts
                        // when the task is submitted.
                        mTaskValidateStepAdapter.datas[requestCode].user_content = path.toString() //本地地址;
                        mTaskValidateStepAdapter.notifyDataSetChanged()
                        val url = PathUtils.getPath(data.data, this@ZB_TaskDetailsActivity)
                        // Compression touches files, so it runs on a plain background thread. Only
                        // the upload call is posted back to the main looper.
                        Thread(object : Runnable {
                            override fun run() {
                                var compressFilePath: String? = null
                                // The file name depends on appId, userId and the step position, so
                                // a new screenshot overwrites only the same step's compressed file.
                                compressFilePath = ActivityStackManager.getApplicationContext().filesDir.path + "/" + ADManager.getInstance().appId + "_" + ADManager.getInstance().userId + "_" + requestCode + "_audio_screenshot.jpg"
                                val compressResult = BitmapUtils.compressFile(url, 480, 800, 80, compressFilePath)
                                // If compression fails, the original file is uploaded instead, so
                                // the step can still be completed. The toast appears only in debug
                                // builds.
                                if (!compressResult) {
                                    compressFilePath = url
                                    Toaster.getInstance().toastInDebug("压缩失败")
                                }
                                Handler(Looper.getMainLooper()).post(object : Runnable {
                                    override fun run() {
                                        mPresenter.submitScreenshot(compressFilePath,object : ZB_TaskDetailsPresenter.SubmitListener {
                                            override fun onFinish() {
                                                // Runs only when the upload finishes. Until then
                                                // upContent stays empty, and taskJudge refuses to
                                                // submit with a message asking for that step's
                                                // screenshot.
                                                mTaskValidateStepAdapter.datas[requestCode].upContent = mPresenter.presentUrl
                                            }
                                        })
                                    }
                                })
                            }
                        }).start()
                    }
                }
            }
        })
        EventBus.get()
            .register<String>("ZB_TASK_DETAILS_REFRESH_KEY", "",object:EventBus.Callback<String>{
                override fun invoke(t: String?) {
                    initData()
                }
            })
            .bind(this)
    }
    override fun onBindLayout(): Int = R.layout.zb_activity_task_details


    /**
     * Assigned only in initData once the details load. Every click handler that reads it is
     * reachable only after that load.
     */
    lateinit var mData:ZbTaskDetailsData

    /**
     * True while another applied task still has time left, as found in the status "5" branch.
     * taskJudge then shows TaskUnfinishedDialog instead of applying directly. It is cleared when
     * that countdown ends.
     */
    var isHas:Boolean = false

    override fun initView() {
        // The intent must carry an "id" extra, or this throws. initData sends this id in its
        // request.
        taskId = intent.getStringExtra("id")!!
        mTaskRecyclerView.adapter = mTaskStepAdapter
        mTaskValidateRecyclerView.adapter = mTaskValidateStepAdapter
        upMarqueeView.setViews(informViews)
    }
    var timer:CountDownTimer?= null
    /**
     * Counts down the other unfinished task's remaining seconds in box_down_count. The timer field
     * is shared with the status "1" countdown, so starting one cancels the other.
     */
    fun startCountDown(count_down:Int) {
        timer?.cancel()
        timer = object : CountDownTimer(count_down.toLong() * 1000, 1000) {
            override fun onTick(l: Long) {
                val textTime =
                    DateUtils.getNumberTime(((l + 999) / 1000).toString(), DateUtils.FormatType.HHmmss)
                tv_down_count.text = textTime
            }

            override fun onFinish() {
                isHas = false
                box_down_count.visibility = View.GONE
            }
        }

        timer?.start()
    }
    override fun initData() {
        // isNext and source go with taskId. The change button sets isNext to true, and applyTask
        // sets it back to false.
        SDKManager.get().getZbTaskDetails(taskId,isNext,source,object:SDKManager.ZbTaskDetailsListener{
            override fun onLoaded(info: ZbTaskDetailsInfo?) {
                // A null result means the task can no longer be shown. The home list is told to
                // refresh and this screen closes.
                if(info == null){
                    Toaster.getInstance().toast("该任务已失效！")
                    EventBus.get().post("ZB_HOME_REFRESH_KEY","")
                    finish()
                    return
                }
                val data = info?.zbTaskDetailsDataData
                if(data==null){
                    return
                }
                // Replaces the click listeners on every load, because setOnClickListener
                // overwrites the previous one. Their bodies read mData, which is assigned on the
                // next line, before any click can arrive.
                initListenerNet()
                mData = data
                mCachePresenter.saveHistoryFiles(mData)
                mCachePresenter.quearyColect(mData.id).let {
                    if (it) mCachePresenter.mMyCollectArray.put(mCachePresenter.getDataObj(mData)) // the query took it out: it stays collected
                    btnCollect.setImageResource(if(it) R.mipmap.zb_icon_collect_on else R.mipmap.zb_icon_collect_def)
                }

                // The server can return a different task, for example after the change button, so
                // taskId follows the loaded data. Later applies then use the right id.
                taskId = data.id
                employer_id = data.employer_id
                mPresenter.userTaskId =data.user_task_id
                tv_title.text = data.title
                imgVip.visibility = if(data.employer_is_vip) View.VISIBLE else View.INVISIBLE
                imgVipTag.visibility = if(data.employer_is_vip) View.VISIBLE else View.INVISIBLE
                tv_price.text = data.price
                tv_unit.text = getUnit(data.is_coin)
                tv_desc.text = data.task_type_info.name+" | "+data.app_name+" | 编号 "+data.task_no
                ImageLoader.getInstance().displayImage(data.head_img, img_head)
                tv_residue_num.text = data.balance_count
                tv_complet_num.text = keepDigital(data.duration)
                tv_complet_num_unit.text = getNoNumber(data.duration)
                tv_work_time.text = keepDigital(data.task_effective_time)
                tv_work_time_unit.text = getNoNumber(data.task_effective_time)
                tv_verification_time.text = keepDigital(data.validate_time_info)
                tv_verification_time_unit.text = getNoNumber(data.validate_time_info)
                tv_complaint_desc.text = "被申诉数: "+data.appeal_count
                tv_support_device.text = "支持设备: : "+data.device_str
                tv_task_tips.text = data.detail
                mCommentAdapter.setList(data.discuss)
                // The static status is set before setList, so rows bound by the new lists read the
                // current status.
                ZB_TaskStepAdapter.APPLY_TASK_STATUS = data.apply_task_status
                ZB_TaskValidateStepAdapter.APPLY_TASK_STATUS = data.apply_task_status
                mTaskStepAdapter.setList(data.task_steps)
                mTaskValidateStepAdapter.setList(data.validate_steps)
                tvNormalPrice.text = data.price+getUnit(data.is_coin)
                btnChange.visibility = View.GONE
                box_down_count.visibility = View.GONE
                btnApply.visibility = View.VISIBLE

                // The bottom bar is first reset to defaults here: the change button hidden, the
                // countdown box hidden and the apply button visible. Each branch then sets the
                // price text, the tip and whether the button is enabled.
                when(data.apply_task_status){
                    "1"->{
                        // count_down is in seconds. If it is positive, the button stays enabled
                        // until the timer ends. If it is zero or below, the task shows as timed
                        // out at once.
                        if(data.count_down > 0){
                            val textTime = DateUtils.getNumberTime(data.count_down.toString(), DateUtils.FormatType.HHmmss)
                            tvNormalPrice.text =  "提交赚"+data.price+getUnit(data.is_coin)
                            tvNomalTips.text = "剩余时间"+textTime
                            btnApply.isEnabled = true
                            btnApply.setBackgroundResource(R.drawable.zb_bg_5dp_blue)

                            timer?.cancel()
                            timer = object : CountDownTimer(data.count_down.toLong() * 1000, 1000) {
                                override fun onTick(l: Long) {
                                    val textTime =
                                        DateUtils.getNumberTime(((l + 999) / 1000).toString(), DateUtils.FormatType.HHmmss)
                                    tvNomalTips.text = "剩余时间"+textTime
                                }

                                override fun onFinish() {
                                    tvNormalPrice.text = "已超时"
                                    tvNomalTips.visibility = View.GONE
                                    btnApply.isEnabled = false
                                    btnApply.setBackgroundResource(R.drawable.zb_bg_5dp_audit)
                                }
                            }

                            timer?.start()
                        }else{
                            tvNormalPrice.text = "已超时"
                            tvNomalTips.visibility = View.GONE
                            btnApply.isEnabled = false
                            btnApply.setBackgroundResource(R.drawable.zb_bg_5dp_audit)
                        }
                    }
                    "5"->{
                        // Checks whether the user already holds another task with time left. If
                        // so, that task's countdown is shown, and tapping it opens that task.
                        // taskJudge uses isHas and oldTaskId from here.
                        MagicNet.get(UrlsManager.getApplyStatusTask())
                            .param("kind", 0)
                            .addHeader("authorization",ADManager.getInstance().token)
                            .perform(object:SimpleCallback<String>(){
                                override fun onResponse(response: SimpleResponse<String, String>) {
                                    val result = response.succeed().toString()
                                    val zb_newTask_data = JSONObjectInUtils.getPublicFiled(JSONObjectInUtils.getData(result),
                                        Zb_NewTaskData::class.java)
                                    if(zb_newTask_data.has && zb_newTask_data.count_down > 0){
                                        isHas = true
                                        oldTaskId = zb_newTask_data.task_id
                                        box_down_count.visibility = View.VISIBLE
                                        startCountDown(zb_newTask_data.count_down)
                                    }else{
                                        isHas = false
                                        box_down_count.visibility = View.GONE
                                    }
                                    box_down_count.setOnClickListener(object:View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            SDKManager.get().startZBaonTaskDetailsWithUI(zb_newTask_data.task_id,OrderType.ORDER.source)
                                        }
                                    })
                                }
                            })
                        // These lines run as soon as the request is sent, without waiting for its
                        // response. They make the change button visible and enable the apply
                        // button.
                        btnChange.visibility = View.VISIBLE
                        tvNomalTips.text = "立即抢任务"
                        btnApply.isEnabled = true
                        btnApply.setBackgroundResource(R.drawable.zb_bg_5dp_blue)

                    }
                    else ->{
                        // Covers every status other than "1" and "5". The server's status text
                        // replaces the price, and the apply button is disabled.
                        tvNormalPrice.text = data.status_str
                        tvNomalTips.visibility = View.GONE
                        btnApply.isEnabled = false
                        btnApply.setBackgroundResource(R.drawable.zb_bg_5dp_audit)
                    }
                }
                boxBottom.visibility = View.VISIBLE


            }
        })
    }

    /**
     * Keeps the first run of digits, e.g. "30分钟" gives "30" and "1小时30分" gives "1".
     */
    fun keepDigital(str:String):String{
        val sbf = StringBuffer()
        // If the text has no digits, the result is empty.
        val pattern = Pattern.compile("\\d+")
        val matcher = pattern.matcher(str)
        if (matcher?.find()==true)
        {
            sbf.append(matcher.group())
        }
        return sbf.toString()
    }

    /**
     * Removes the first run of digits. So "30分钟" gives "分钟" and "1小时30分" gives "小时30分".
     */
    fun getNoNumber(str:String):String{
        val sbf = StringBuffer()
        val pattern = Pattern.compile("\\d+")
        val matcher = pattern.matcher(str)
        if (matcher?.find()==true)
        {
            sbf.append(matcher.group())
        }
        // Removes only the first occurrence of that digit run. For example, "1小时30分" gives
        // "小时30分".
        return str.replaceFirst(sbf.toString(),"")
    }

    override fun initListener() {
        register()
        // mutate() gives this view its own drawable state, so changing the alpha does not alter
        // other views that share the same background resource.
        val backgroundDrawable = boxTools.background.mutate()
        backgroundDrawable.alpha = 0
        mNestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val scrollY = scrollY.toFloat()
                // The title bar fades in over the first 75dp of scrolling. For example, a scroll
                // of 37.5dp gives a ratio of 0.5 and an alpha of 127. Past 75dp it stays at 255.
                val scrollLimit = DensityUtils.dp2px(75f).toFloat()
                var al:Float
                if (scrollY <= 0) { //设置标题的背景颜色
                    al = 0f
                    backgroundDrawable.alpha = 0
                } else if (0 < scrollY && scrollY <= scrollLimit) { // 滑动距离小于75dp时，设置背景透明度渐变
                    al = scrollY / scrollLimit
                    backgroundDrawable.alpha = (al * 255).toInt()
                } else { //滑动超过75dp时背景不透明

                    backgroundDrawable.alpha = 255
                }
            }
        })
    }




    fun initListenerNet() {
        btnCopy.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                CopyUtils.copyText(mData.task_no)
                ToastUtil.showToast("任务ID已经复制在您的粘贴板了！")
            }
        })
        btnCollect.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                mCachePresenter.colect(mData,btnCollect)
            }
        })
        btnChange.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Reloads with isNext set to true, which asks for another task in place of this
                // one. taskId is then updated from the response.
                isNext =true
                initData()
            }
        })
        btn_new_orders_instructions.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The rules panel is closed before each web page opens, so it is not still showing
                // when the user comes back.
                layout_root_right.visibility = View.GONE
                WebViewActivity.to(this@ZB_TaskDetailsActivity,"新人接单须知",UrlsManager.getApplyReadUrl())
            }
        })
        btn_take_orders_rule.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                layout_root_right.visibility = View.GONE
                WebViewActivity.to(this@ZB_TaskDetailsActivity,"接单规则", UrlsManager.getApplyRuleUrl())
            }
        })
        btn_statement.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                layout_root_right.visibility = View.GONE
                WebViewActivity.to(this@ZB_TaskDetailsActivity,"免责声明", UrlsManager.getUserAgreementUrl())
            }
        })
        btn_back.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        img_head.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // The employer id is appended to the base URL to open that employer's page.
                WebViewActivity.to(this@ZB_TaskDetailsActivity,"", UrlsManager.getAderInfoDetailsUrl()+employer_id)
            }
        })
        btn_rule.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                layout_root_right.visibility = View.VISIBLE
            }
        })
        layout_root_right.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                layout_root_right.visibility = View.GONE
            }
        })

        btnApply.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                taskJudge()

            }

        })
    }

    /**
     * For status "1" this submits proof. For any other status it applies, first offering to go
     * back to an unfinished task if isHas is set.
     */
    fun taskJudge(){
        when(mData.apply_task_status){
            "1"->{
                val jsonObject = JSONObject()
                jsonObject.put("user_task_id",mPresenter.userTaskId)

                val jsonArray = JSONArray()
                // Every validate step needs an uploaded value. forEach is inline, so the return
                // below leaves taskJudge itself, and nothing is sent.
                mTaskValidateStepAdapter.datas.forEach {
                    if(TextUtils.isEmpty(it.upContent)){
                        ToastUtil.showToast(if(it.id!=null&&it.id.toInt()==ZB_TaskValidateStepAdapter.TASK_STEP_AUDIT_INFO)
                            "请完成步骤${it.step}输入${it.content}!"  else "请完成步骤${it.step}手机截图!")
                        return
                    }
                    val jsonObject_ = JSONObject()
                    jsonObject_.put("id", it.id.toInt())
                    jsonObject_.put("text", it.text)
                    // For audit-info steps, the step's own prompt goes into content and the user's
                    // entry into desc. For screenshot steps, the uploaded URL goes into content
                    // and the step's desc into desc. The request body is therefore
                    // {"user_task_id": ..., "content": [{"id", "text", "content", "desc"}, ...]}.
                    if(it.id!=null&&it.id.toInt()==ZB_TaskValidateStepAdapter.TASK_STEP_AUDIT_INFO){
                        jsonObject_.put("content", it.content)
                        jsonObject_.put("desc", it.upContent)
                    }
                    else {
                        jsonObject_.put("content", it.upContent)
                        jsonObject_.put("desc", it.desc)
                    }

                    jsonArray.put(jsonObject_)
                }
                jsonObject.put("content",jsonArray)
                LogUtils.e("content",jsonObject.toString())
                mPresenter.commitTask(jsonObject.toString(),object:ZB_TaskDetailsPresenter.AsoSubmitListener{
                    override fun onFinish(taskNo: String?) {
                        // After a successful commit, the next screen is given the task number and
                        // VIP pricing. The list and home screens are told to refresh, and this
                        // screen closes.
                        ZB_CommitSuccessActivity.to(this@ZB_TaskDetailsActivity,taskNo!!,mData.is_vip,mData.vip_price,mData.no_vip_price)
                        EventBus.get().post("ZB_LIST_REFRESH_KEY","")
                        EventBus.get().post("ZB_HOME_REFRESH_KEY","")
                        finish()
                    }

                })
            }
            else->{
                if(isHas){
                    // onWork applies for this task anyway. onContinue opens the unfinished task
                    // saved in oldTaskId.
                    TaskUnfinishedDialog(this).addWorkCListener(object:TaskUnfinishedDialog.DialogWorkCListener{
                        override fun onWork() {
                            applyTask()
                        }
                    }).addContinueListener(object:TaskUnfinishedDialog.DialogContinueListener{
                        override fun onContinue() {
                            SDKManager.get().startZBaonTaskDetailsWithUI(oldTaskId,OrderType.ORDER.source)
                        }
                    }).show()
                }else{
                    applyTask()
                }
            }
        }
    }

    fun applyTask(){
        // On success isNext is cleared so the reload fetches this task, the home list refreshes,
        // and initData redraws the page with the new status.
        mPresenter.applyTask(taskId,object:ZB_TaskDetailsPresenter.SubmitListener{
            override fun onFinish() {
                isNext = false
                EventBus.get().post("ZB_HOME_REFRESH_KEY","")
                initData()
            }
        })
    }
    /**
     * Inflated with upMarqueeView as the parent only for layout params, because attachToRoot is
     * false. They are not added to it here; initView hands them to upMarqueeView.setViews.
     */
    private val informViews: MutableList<View> by lazy {
        ArrayList<View>().apply {

            val view1 = layoutInflater
                .inflate(R.layout.zb_header_taskdetails_inform, upMarqueeView as ViewGroup, false)
            val view2 = layoutInflater
                .inflate(R.layout.zb_header_taskdetails_inform2, upMarqueeView as ViewGroup, false)
            val view3 = layoutInflater
                .inflate(R.layout.zb_header_taskdetails_inform3, upMarqueeView as ViewGroup, false)
            add(view1)
            add(view2)
            add(view3)
        }

    }


    lateinit var taskId:String
    lateinit var employer_id:String

    val mCommentAdapter by lazy{
        val data = mutableListOf<DiscussDTO>()
        ZB_TaskDetailsCommentAdapter(this,data)
    }

    val mTaskStepAdapter by lazy{
        val data = mutableListOf<TaskStepsDTO>()
        ZB_TaskStepAdapter(this,data)
    }

    val mTaskValidateStepAdapter by lazy{
        val data = mutableListOf<TaskStepsDTO>()
        val mTaskValidateStepAdapter = ZB_TaskValidateStepAdapter(this, data)
        // A tap on a validate step opens the image picker unless the task is still unapplied
        // (status "5"). The row position becomes the request code that register uses as the list
        // index.
        mTaskValidateStepAdapter.listenr = (object: ZB_TaskValidateStepAdapter.OnClickListener{
            override fun <T> onClick(t: T, position:Int) {
                if(mData.apply_task_status=="5") {
                    ToastUtil.showToast("请先报名！")
                    return
                }
                pickPicture(position)
            }
        })
        mTaskValidateStepAdapter
    }
    /**
     * Read from the "source" intent extra, defaulting to 0, and sent with each details request.
     */
    val source:Int
    by lazy {
        intent.getIntExtra("source",0)
    }

    val mPresenter by lazy {
        ZB_TaskDetailsPresenter(this)
    }
    val mCachePresenter by lazy {
        CacheFilesPresenter()
    }

    var isNext:Boolean = false
    /**
     * Set only by the status "5" response when another task has time left. It is read only when
     * isHas is true.
     */
    lateinit var oldTaskId:String
    /**
     * Opens any app that can return an image. The result arrives through the ACTIVITY_RESULT
     * listener set up in register.
     */
    internal fun pickPicture(requestCode:Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        startActivityForResult(intent, requestCode)
    }



    override fun isStatusBarIsDark(): Boolean = false
    override fun enableToolbar(): Boolean = false


    protected override fun onDestroy() {

        super.onDestroy()
        // Cancelling the shared timer stops its tick and finish callbacks from updating views
        // after the activity is gone.
        timer?.cancel()
        // Removes the TaskManager entry registered under "GET_ZB_TASK_DETAILS" when this screen is
        // destroyed.
        TaskManager.removeTask("GET_ZB_TASK_DETAILS")
    }

   /**
    * Any is_coin value other than 1 is shown in 元.
    */
   fun getUnit(is_coin:Int):String{
       return if(is_coin==1) "金币" else "元"
   }


}
