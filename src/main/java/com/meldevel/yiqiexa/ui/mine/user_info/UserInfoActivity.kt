/*
 * Shows and edits the signed-in student's profile. setViewData requests the record for the cached
 * user id and, on each result, fills the views and seeds mapData with the current values; the
 * pickers, dialogs and text fields then overwrite single entries of that map. Photos go through
 * EasyPhotos and a 3:4 UCrop crop, whose output lands in onActivityResult as avatarUri or inchUri.
 * Tapping Complete checks the ID number, then uploads the avatar and the one-inch photo one after
 * another through the commonUpload observer, stores the returned URLs in mapData and sends the
 * whole map with putStudentEdit.
 */
package com.meldevel.yiqiexa.ui.mine.user_info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.picker_view.builder.TimePickerBuilder
import com.example.picker_view.view.TimePickerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.bean.StudentBean
import com.meldevel.pedestal_library.dialog.SelectImageDialog
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.CheckUtil
import com.meldevel.pedestal_library.utlie.FileUtil
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.pedestal_library.utlie.GlideEngine
import com.meldevel.pedestal_library.utlie.GlideUtils
import com.meldevel.pedestal_library.utlie.StringUtil
import com.meldevel.pedestal_library.utlie.TimeUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.constant.Constant
import com.meldevel.yiqiexa.ui.grade_text.bean.StudentCampusBean
import com.meldevel.yiqiexa.ui.log_in.bean.CityBean
import com.meldevel.yiqiexa.ui.log_in.bean.NationalityBean
import com.meldevel.yiqiexa.ui.log_in.dialog.SelectCityDialog
import com.meldevel.yiqiexa.ui.log_in.dialog.SingleColumnSelectorDialog
import com.meldevel.yiqiexa.ui.mine.certificate.CertificateActivity
import com.meldevel.yiqiexa.ui.mine.dialog.BindingCampusDialog
import com.meldevel.yiqiexa.ui.mine.dialog.OneInchPhotoDialog
import com.meldevel.yiqiexa.utlie.afterTextChanged
import com.tencent.mmkv.MMKV
import com.yalantis.ucrop.UCrop
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Every clickable row and button routes to the single onClick below, which dispatches on the view
 * id.
 */
class UserInfoActivity : BaseActivity<UserInfoViewModel>(), View.OnClickListener {
    /**
     * Each view is looked up lazily, so findViewById runs on first access rather than while the
     * activity is constructed, before any layout has been set.
     */
    private val ivHead by lazy { findViewById<ImageView>(R.id.iv_head) }
    private val edNickName by lazy { findViewById<EditText>(R.id.ed_nick_name) }
    private val edActualName by lazy { findViewById<EditText>(R.id.ed_actual_name) }
    private val edPinyinName by lazy { findViewById<EditText>(R.id.ed_pinyin_name) }
    private val lInchMirror by lazy { findViewById<LinearLayout>(R.id.l_inch_mirror) }
    private val tvInchMirror by lazy { findViewById<TextView>(R.id.tv_inch_mirror) }
    private val tvMale by lazy { findViewById<TextView>(R.id.tv_male) }
    private val tvWoman by lazy { findViewById<TextView>(R.id.tv_woman) }
    private val lCity by lazy { findViewById<LinearLayout>(R.id.l_city) }
    private val tvCity by lazy { findViewById<TextView>(R.id.tv_city) }
    private val tvContactNumber by lazy { findViewById<TextView>(R.id.tv_contact_number) }
    private val lNationality by lazy { findViewById<LinearLayout>(R.id.l_nationality) }
    private val tvNationality by lazy { findViewById<TextView>(R.id.tv_nationality) }
    private val lPeople by lazy { findViewById<LinearLayout>(R.id.l_people) }
    private val tvPeople by lazy { findViewById<TextView>(R.id.tv_people) }
    private val vPeople by lazy { findViewById<View>(R.id.v_people) }
    private val lPaperwork by lazy { findViewById<LinearLayout>(R.id.l_paperwork) }
    private val tvPaperwork by lazy { findViewById<TextView>(R.id.tv_paperwork) }
    private val lIdNumber by lazy { findViewById<LinearLayout>(R.id.l_id_number) }
    private val edIdNumber by lazy { findViewById<EditText>(R.id.ed_id_number) }
    private val lBirthday by lazy { findViewById<LinearLayout>(R.id.l_birthday) }
    private val tvBirthday by lazy { findViewById<TextView>(R.id.tv_birthday) }
    private val lCertificate by lazy { findViewById<LinearLayout>(R.id.l_certificate) }
    private val tvCertificate by lazy { findViewById<TextView>(R.id.tv_certificate) }
    private val tvUserNumber by lazy { findViewById<TextView>(R.id.tv_user_number) }
    private val lBindingCampus by lazy { findViewById<LinearLayout>(R.id.l_binding_campus) }
    private val tvBindingCampus by lazy { findViewById<TextView>(R.id.tv_binding_campus) }
    private val edStudentNumber by lazy { findViewById<EditText>(R.id.ed_student_number) }
    private val tvComplete by lazy { findViewById<TextView>(R.id.tv_complete) }

    /** 绑定校区弹窗*/
    lateinit var bindingCampusDialog: BindingCampusDialog

    /** 学生信息*/
    private var studentBean: StudentBean? = null
    /**
     * Request body for the profile save, keyed by names such as "pcdCode", "cardType" and
     * "birthDate". setViewData seeds it from the loaded record so unchanged fields are sent back
     * as they were, each picker replaces its own key, and putData writes the text fields last.
     */
    private val mapData = HashMap<String, String>()

    /** 修改头像还是照片*/
    private var photoType: Int = 1

    /** 当前上传的照片类型*/
    private var putPhotoType: Int = 1

    /** 选择照片弹窗*/
    lateinit var selectImageDialog: SelectImageDialog

    /** 一寸照弹窗*/
    lateinit var oneInchPhotoDialog: OneInchPhotoDialog

    /** 国籍弹窗*/
    lateinit var nationalityDialog: SingleColumnSelectorDialog

    /** 民族弹窗*/
    lateinit var peopleDialog: SingleColumnSelectorDialog

    /** 城市选择弹窗*/
    lateinit var selectCityDialog: SelectCityDialog

    /** 证件类型弹窗*/
    lateinit var paperworkDialog: SingleColumnSelectorDialog

    /**
     * Built on the first birthday tap by showSelectTime and reused afterwards.
     */
    lateinit var timePickerView: TimePickerView

    override fun initView() {
        findViews()
    }

    /** 初始化子控件*/
    private fun findViews() {
        // Makes the status bar translucent and pads the action bar by the status bar height so its
        // content is not drawn underneath.
        setTranslucentStatus(true)
        getLayActionBar().setPadding(0, getStatusBarHeight(), 0, 0)
        ivHead.setOnClickListener(this)
        tvMale.setOnClickListener(this)
        tvWoman.setOnClickListener(this)
        tvCity.setOnClickListener(this)
        tvNationality.setOnClickListener(this)
        lPeople.setOnClickListener(this)
        tvBirthday.setOnClickListener(this)
        tvPaperwork.setOnClickListener(this)
        lCertificate.setOnClickListener(this)
        lInchMirror.setOnClickListener(this)
        tvComplete.setOnClickListener(this)
        lBindingCampus.setOnClickListener(this)
    }

    override fun initData() {
        setViewData()
        // The city list is cached in a file under the app's external Downloads directory; the
        // click handler for the city row rebuilds the same path, so both must change together.
        val path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + "缓存文件" + "/" + "CityBean.txt"
        val fileIsExists = FileUtil.fileIsExists(path)
        if (!fileIsExists) {
            // The region request is made only when the cached file is missing; if the file exists
            // nothing is fetched here.
            getViewModel().getCommonPcd()
        }
        // Handles the result of each upload. putPhotoType tells which photo the result belongs to:
        // 1 stores the URL under "photo" and, if a one-inch photo was also cropped, switches to 2
        // and starts that upload; 2 stores "photoInch". Either way the chain ends in putData, so
        // the profile save is sent only after every pending upload has returned.
        getViewModel().commonUpload.observe(this) {
            if (putPhotoType == 1) {
                mapData["photo"] = it.url
                if (inchUri != null) {
                    putPhotoType = 2
                    getViewModel().putCommonUpload(inchUri!!)
                } else {
                    putData()
                }
            } else if (putPhotoType == 2) {
                mapData["photoInch"] = it.url
                putData()
            }
        }
        // After a successful save the record is requested again for the cached user id through
        // getUserStudent; nothing is requested if no user id is cached.
        getViewModel().studentEdit.observe(this) {
            GetCacheInfoUtil.getInstance()?.getUserInfo()?.userId?.let {
                getViewModel().getUserStudent(it)
            }
        }
        // A bind is posted only from the campus dialog's confirm button, so this runs once per
        // successful bind.
        getViewModel().studentCampusBind.observe(this) {
            Toast.makeText(mContext(), "绑定成功", Toast.LENGTH_SHORT).show()
            // The tag holds the number of bound campuses as an Int, set in setViewData (none yet
            // when the record hasn't loaded). It gates the certificate entry, where 0 means none
            // bound. A successful bind adds one to it and rebuilds the label.
            tvBindingCampus.tag = (tvBindingCampus.tag as Int? ?: 0) + 1
            tvBindingCampus.text = "${getString(R.string.title_bound)}${tvBindingCampus.tag}${getString(R.string.title_campus)}"
        }
        // Setting status 3 sends getCertificate into its else branch: the label becomes "no
        // certificate yet" and the certificate row stops taking taps. If no record has loaded,
        // studentBean is null, the status stays null and the same branch is taken.
        LiveEventBus.get("refresh_no_certificate", String::class.java).observe(this) {
            studentBean?.status = 3
            tvCertificate.text = getCertificate(studentBean?.status)
        }
        // Status 0 shows "pending certification" and locks the document type and ID number fields.
        LiveEventBus.get("update_certificate", String::class.java).observe(this) {
            studentBean?.status = 0
            tvCertificate.text = getCertificate(studentBean?.status)
        }
    }

    /**
     * Errors from the view model are logged and shown as a short toast of the object's text.
     */
    override fun showError(obj: Any) {
        Log.i("XXX", "showError: $obj")
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * The soft keyboard is hidden before any action so pickers and dialogs are not covered by it.
     */
    override fun onClick(v: View?) {
        hideInput()
        when (v?.id) {
            R.id.iv_head -> {
                // photoType 1 tells onActivityResult that the next crop is the avatar.
                photoType = 1
                showSelectImage()
            }
            R.id.tv_male -> {
                // Gender lives only in the selection state of these two views; putData reads it
                // when saving.
                tvMale.isSelected = true
                tvWoman.isSelected = false
            }
            R.id.tv_woman -> {
                tvMale.isSelected = false
                tvWoman.isSelected = true
            }
            R.id.tv_city -> {
                // The city dialog is built from the cached file, so it can only be created, and
                // shown, once that file exists.
                if (!this::selectCityDialog.isInitialized) {
                    val path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + "缓存文件" + "/" + "CityBean.txt"
                    val fileIsExists = FileUtil.fileIsExists(path)
                    if (fileIsExists) {
                        showSelectCity(path)
                    }
                }
                if (this::selectCityDialog.isInitialized) {
                    selectCityDialog.show()
                }
            }
            R.id.tv_nationality -> {
                if (!this::nationalityDialog.isInitialized) {
                    // The asset holds groups of names; each group's data list is flattened into
                    // one list, and groups whose data is null are skipped.
                    val data = FileUtil.getAssetsData("Nationality.json", mContext())
                    val nationalityBeans: List<NationalityBean> = Gson().fromJson(data, object : TypeToken<ArrayList<NationalityBean>>() {}.type)
                    val arrayList: ArrayList<String> = ArrayList()
                    nationalityBeans.forEach {
                        val data = it.data
                        if (data != null) {
                            arrayList.addAll(data)
                        }
                    }
                    showNationality(arrayList)
                }
                nationalityDialog.show()
            }
            R.id.l_people -> {
                if (!this::peopleDialog.isInitialized) {
                    val contentPeople = getString(R.string.content_people)
                    // The resource is one string of names separated by the enumeration comma, so
                    // splitting on it gives one entry per name.
                    val strings = contentPeople.split("、")
                    val arrayList: ArrayList<String> = ArrayList()
                    strings.forEach {
                        arrayList.add(it)
                    }
                    showPeopleDialog(arrayList)
                }
                peopleDialog.show()
            }
            R.id.tv_birthday -> {
                if (!this::timePickerView.isInitialized) {
                    showSelectTime()
                }
                // If a birthday is already shown, the picker opens on that date instead of today;
                // the text is parsed with the same yyyy-MM-dd pattern that getTime writes.
                if (!TextUtils.isEmpty(tvBirthday.text)) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = TimeUtil.string2Millis(tvBirthday.text.toString(), "yyyy-MM-dd")
                    timePickerView.setDate(calendar)
                }
                timePickerView.show()
            }
            R.id.tv_paperwork -> {
                if (!this::paperworkDialog.isInitialized) {
                    // The dialog lists the document types in Constant.documentTypeArray order;
                    // showPaperworkDialog turns the picked position into the stored code.
                    showPaperworkDialog(Constant.documentTypeArray.toList())
                }
                paperworkDialog.show()
            }
            R.id.l_inch_mirror -> {
                // photoType 2 tells onActivityResult that the next crop is the one-inch photo.
                photoType = 2
                // Nothing happens until the record has loaded. With no photo on the server and
                // none cropped locally the picker opens directly; otherwise the preview dialog
                // shows the current one and offers a re-upload.
                if (studentBean != null) {
                    if (TextUtils.isEmpty(studentBean?.photoInch) && inchUri == null) {
                        showSelectImage()
                    } else {
                        showOneInchPhoto()
                    }
                }
            }
            R.id.l_certificate -> {
                // Only a tag equal to 0 blocks the certificate screen with a toast asking to bind
                // a campus first.
                if (tvBindingCampus.tag != 0) {
                    startActivity(Intent(mContext(), CertificateActivity::class.java))
                } else {
                    Toast.makeText(mContext(), "请先绑定校区", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.l_binding_campus -> {
                if (!this::bindingCampusDialog.isInitialized) {
                    showBindingCampus()
                }
                bindingCampusDialog.show()
            }
            R.id.tv_complete -> {
                // The number is checked only when it is non-empty and the type code is "1", the
                // code shown as the identity card; any other type, or an empty field, skips the
                // check and goes straight to the save.
                if (edIdNumber.text.isNotEmpty() && mapData.containsKey("cardType") && mapData["cardType"] == "1" && !CheckUtil.isIDCard(edIdNumber.text.toString())) {
                    Toast.makeText(mContext(), getString(R.string.hint_correct_id_number), Toast.LENGTH_SHORT).show()
                } else {
                    // From here the save runs as a chain: avatar upload first if one was cropped,
                    // else the one-inch upload, else putData at once; the commonUpload observer
                    // carries the chain on.
                    getViewModel().showDialog(true)
                    if (avatarUri != null) {
                        putPhotoType = 1
                        getViewModel().putCommonUpload(avatarUri!!)
                    } else if (inchUri != null) {
                        putPhotoType = 2
                        getViewModel().putCommonUpload(inchUri!!)
                    } else {
                        putData()
                    }
                }
            }
        }
    }

    private fun showBindingCampus() {
        if (!this::bindingCampusDialog.isInitialized) {
            bindingCampusDialog = BindingCampusDialog(mContext())
            // An empty institution number leaves the dialog open with a toast; a non-empty one
            // posts the bind and closes it, and the commonUpload-style observer for
            // studentCampusBind reports the result.
            bindingCampusDialog.setSureOnClick {
                if (bindingCampusDialog.getInstitutionNumber().isNotEmpty()) {
                    getViewModel().postStudentCampusBind(bindingCampusDialog.getInstitutionNumber())
                    bindingCampusDialog.dismiss()
                } else {
                    Toast.makeText(mContext(), "请输入机构编码", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Besides returning the label, this locks or unlocks the document type and ID number. Statuses
     * 0 (pending) and 1 (verified) lock them; -1, 2 and any other value leave them editable. Any
     * other value, including null or the 3 set by "refresh_no_certificate", also makes the
     * certificate row unclickable; the known statuses make it clickable again.
     */
    private fun getCertificate(status: Int?): CharSequence {
        // Reset on each call so that only the else branch leaves the row unclickable.
        lCertificate.isClickable = true
        return when (status) {
            -1 -> {
                lPaperwork.isClickable = true
                edIdNumber.isFocusable = true
                getString(R.string.title_to_be_added)
            }
            0 -> {
                lPaperwork.isClickable = false
                edIdNumber.isFocusable = false
                getString(R.string.title_pending_certification)
            }
            1 -> {
                lPaperwork.isClickable = false
                edIdNumber.isFocusable = false
                getString(R.string.title_verified)
            }
            2 -> {
                lPaperwork.isClickable = true
                edIdNumber.isFocusable = true
                getString(R.string.title_authentication_failed)
            }
            else -> {
                lCertificate.isClickable = false
                lPaperwork.isClickable = true
                edIdNumber.isFocusable = true
                getString(R.string.title_no_certificate_yet)
            }
        }
    }

    private fun showSelectImage() {
        // The dialog is created once; both of its buttons lead to openSelectImage, 1 for the
        // camera and 2 for the album.
        if (!this::selectImageDialog.isInitialized) {
            selectImageDialog = SelectImageDialog(mContext())
            selectImageDialog.setPhotograph {
                openSelectImage(1)
            }
            selectImageDialog.setPhotoAlbum {
                openSelectImage(2)
            }
        }
        selectImageDialog.show()
    }

    private fun showOneInchPhoto() {
        if (!this::oneInchPhotoDialog.isInitialized) {
            oneInchPhotoDialog = OneInchPhotoDialog(mContext())
            // Re-upload closes the preview and opens the same picker, and photoType is still 2
            // from the row tap.
            oneInchPhotoDialog.setReUpload {
                oneInchPhotoDialog.dismiss()
                showSelectImage()
            }
        }
        // A locally cropped photo takes precedence over the server URL, so the preview shows what
        // will be uploaded on the next save.
        if (inchUri != null) {
            oneInchPhotoDialog.setOneInchData(inchUri!!)
        } else {
            oneInchPhotoDialog.setOneInchData(StringUtil.replaceHttp(studentBean!!.photoInch.toString()))
        }
        oneInchPhotoDialog.show()
    }

    private fun openSelectImage(type: Int) {
        // The chooser closes before the camera or album opens.
        selectImageDialog.dismiss()
        val builder = if (type == 1) {
            // The camera needs the app's file provider authority, built as the package name plus
            // ".fileProvider".
            EasyPhotos.createCamera(mActivity(), false).setFileProviderAuthority(packageName + ".fileProvider")
        } else {
            // The album is limited to one picture, which is why the result handler reads only the
            // first entry.
            EasyPhotos.createAlbum(mActivity(), false, false, GlideEngine.getInstance()!!).setCount(1)
        }
        builder.start(object : SelectCallback() {
            override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                val photo = photos[0]
                // The crop target sits in a cache folder under the app's external Pictures
                // directory, named after the picked photo; an old file with the same name is
                // deleted and the empty file recreated before cropping.
                val path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + "缓存文件" + "/" + "crop-${photo.name}"
                try {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                    // Both the avatar and the one-inch photo are cropped to a 3:4 aspect ratio;
                    // UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
                    val uCrop = UCrop.of(Uri.fromFile(File(photo.path)), Uri.fromFile(file)).withAspectRatio(3f, 4f)
                    uCrop.start(mActivity())
                } catch (e: Exception) {
                    // Any failure creating the file or starting the crop is only printed; no crop
                    // starts and nothing is shown to the user.
                    e.printStackTrace()
                }
            }

            override fun onCancel() {

            }
        })
    }

    private fun showSelectCity(path: String) {
        val strJson = FileUtil.readTextFile(path)
        // The cached file is parsed as a JSON list of CityBean and passed whole to the dialog.
        val cityBeans: List<CityBean> = Gson().fromJson(strJson, object : TypeToken<ArrayList<CityBean>>() {}.type)
        if (!this::selectCityDialog.isInitialized) {
            selectCityDialog = SelectCityDialog(mContext(), cityBeans)
            selectCityDialog.setOnDetermineClickListener(object : SelectCityDialog.OnDetermineClickListener {
                // The chosen region's code and display name are both stored, so a save sends them
                // as a pair.
                override fun onDetermine(titleName: String, titleCode: String) {
                    tvCity.text = titleName
                    mapData.put("pcdCode", titleCode)
                    mapData.put("pcdName", titleName)
                    selectCityDialog.dismiss()
                }
            })
        }
    }

    private fun showNationality(data: ArrayList<String>) {
        if (!this::nationalityDialog.isInitialized) {
            nationalityDialog = SingleColumnSelectorDialog(mContext(), 1, getString(R.string.title_select_nationality), data)
            nationalityDialog.setOnDetermineClickListener(object : SingleColumnSelectorDialog.OnDetermineClickListener {
                override fun onDetermine(index: Int, titleName: String) {
                    mapData["country"] = titleName
                    tvNationality.text = titleName
                    nationalityDialog.dismiss()
                    // The ethnicity row is shown only when the chosen name contains the China
                    // title string; for any other country it is hidden and "nation" is dropped
                    // from mapData so the save does not send a stale value.
                    if (tvNationality.text.contains(getString(R.string.title_china))) {
                        lPeople.visibility = View.VISIBLE
                        vPeople.visibility = View.VISIBLE
                    } else {
                        lPeople.visibility = View.GONE
                        vPeople.visibility = View.GONE
                        mapData.remove("nation")
                    }
                }
            })
        }
    }

    private fun showPeopleDialog(data: ArrayList<String>) {
        if (!this::peopleDialog.isInitialized) {
            peopleDialog = SingleColumnSelectorDialog(mContext(), 1, getString(R.string.title_select_ethnic), data)
            peopleDialog.setOnDetermineClickListener(object : SingleColumnSelectorDialog.OnDetermineClickListener {
                override fun onDetermine(index: Int, titleName: String) {
                    tvPeople.text = titleName
                    mapData["nation"] = titleName
                    peopleDialog.dismiss()
                }
            })
        }
    }

    private fun showSelectTime() {
        //时间选择器
        val startDate = Calendar.getInstance()
        // The month is 0-based, so the range is 1 January 1970 to today.
        startDate.set(1970, 0, 1)
        // endDate is now, so it serves both as the latest selectable date and as the date the
        // picker first shows.
        val endDate = Calendar.getInstance()
        // On selection the date is formatted as yyyy-MM-dd into the birthday text and stored under
        // "birthDate"; this is the format the birthday click handler parses back.
        timePickerView = TimePickerBuilder(mContext()) { date, _ ->
            //选中事件回调
            tvBirthday.text = getTime(date)
            mapData["birthDate"] = tvBirthday.text.toString()
            timePickerView.dismiss()
        }
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.dialog_select_birthday) {
                val ivClose = it.findViewById<ImageView>(R.id.iv_close)
                val tvDetermine = it.findViewById<TextView>(R.id.tv_determine)
                // Confirm calls returnData() on the picker; the close icon only dismisses, leaving
                // the shown birthday and mapData unchanged.
                tvDetermine.setOnClickListener {
                    timePickerView.returnData()
                }
                ivClose.setOnClickListener {
                    timePickerView.dismiss()
                }
            }
            .setContentTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false)) // 默认全部显示
            .setLabel("", "", "", "", "", "") //默认设置为年月日时分秒
            .isCyclic(false)
            .setDate(endDate)
            .setContentTextSize(18)
            .setLineSpacingMultiplier(2.0f)
            .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setBgColor(0xFFEDEDED.toInt())
            .isDialog(true)
            .build()

        val mDialog = timePickerView.dialog
        // The picker's container fills the width and takes 45 percent of the screen height at the
        // bottom; on a 2400 px tall screen that is 1080 px.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (resources.displayMetrics.heightPixels * 0.45).toInt(), Gravity.BOTTOM)
        timePickerView.dialogContainerLayout.layoutParams = params;
        if (mDialog != null) {
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.example.picker_view.R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
            }
        }
    }

    private fun showPaperworkDialog(data: List<String>) {
        if (!this::paperworkDialog.isInitialized) {
            paperworkDialog = SingleColumnSelectorDialog(mContext(), 1, getString(R.string.title_type_documents), data)
            paperworkDialog.setOnDetermineClickListener(object : SingleColumnSelectorDialog.OnDetermineClickListener {
                override fun onDetermine(index: Int, titleName: String) {
                    tvPaperwork.text = titleName
                    // The stored code is the picked position plus one: the first entry gives "1",
                    // the code the ID number check and the birthday autofill look for.
                    mapData["cardType"] = (index + 1).toString()
                    paperworkDialog.dismiss()
                }
            })
        }
    }

    private fun getTime(date: Date): String {
        // The same yyyy-MM-dd pattern is used for display, for mapData and for parsing in the
        // click handler.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * Local crop results waiting to be uploaded; the Complete button uploads whichever are set.
     * Neither is reset after a save, so a later save uploads them again.
     */
    private var avatarUri: Uri? = null
    private var inchUri: Uri? = null

    private fun setViewData() {
        GetCacheInfoUtil.getInstance()?.getUserInfo()?.userId?.let {
            // The record is requested only when a user id is cached; the id is sent as a string.
            getViewModel().getUserStudentData(it.toString())
        }
        // Every emitted record repopulates all views and refreshes the mapData entries it covers.
        getViewModel().userStudent.observe(this) {
            studentBean = it
            mapData["id"] = studentBean?.id.toString()
            val options = RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.mipmap.icon_logo)
                .error(R.mipmap.icon_logo)
            // The avatar is drawn center-cropped into a circle, with the logo shown while loading
            // and on error, including when the record has no photo.
            Glide.with(mContext()).load(studentBean?.photo).apply(options).into(ivHead)
            // The existing photo URL is kept so a save without a new avatar sends it back
            // unchanged.
            if (!TextUtils.isEmpty(studentBean?.photo)) {
                mapData["photo"] = studentBean?.photo.toString()
            }
            edNickName.setText(studentBean?.nickname)
            edActualName.setText(studentBean?.name)
            edPinyinName.setText(studentBean?.namePinyin)
            // The label shows whether a one-inch photo exists; its URL is kept for the same reason
            // as the avatar.
            if (TextUtils.isEmpty(studentBean?.photoInch)) {
                tvInchMirror.text = getString(R.string.hint_not_uploaded)
            } else {
                tvInchMirror.text = getString(R.string.hint_uploaded)
                mapData["photoInch"] = studentBean?.photoInch.toString()
            }
            //性别 1 男 2 女
            if (studentBean?.gender == 1) {
                tvMale.isSelected = true
                tvWoman.isSelected = false
            } else if (studentBean?.gender == 2) {
                tvMale.isSelected = false
                tvWoman.isSelected = true
            }
            // A city is taken over only when both its name and code are present, so mapData never
            // gets one without the other.
            if (!TextUtils.isEmpty(studentBean?.pcdName) && !TextUtils.isEmpty(studentBean?.pcdCode)) {
                tvCity.text = studentBean?.pcdName
                mapData["pcdCode"] = studentBean?.pcdCode.toString()
                mapData["pcdName"] = studentBean?.pcdName.toString()
            }
            tvContactNumber.text = studentBean?.phone
            mapData["phone"] = studentBean?.phone.toString()
            //国籍
            if (!TextUtils.isEmpty(studentBean?.country)) {
                tvNationality.text = studentBean?.country
                mapData["country"] = studentBean?.country.toString()
                if (tvNationality.text.contains(getString(R.string.title_china))) {
                    tvPeople.text = studentBean?.nation
                    if (!TextUtils.isEmpty(studentBean?.nation)) {
                        mapData["nation"] = studentBean?.nation.toString()
                    }
                    lPeople.visibility = View.VISIBLE
                    vPeople.visibility = View.VISIBLE
                } else {
                    lPeople.visibility = View.GONE
                    vPeople.visibility = View.GONE
                }
            }
            //出生日期
            if (!TextUtils.isEmpty(studentBean?.birthDate)) {
                tvBirthday.text = studentBean?.birthDate
                mapData["birthDate"] = studentBean?.birthDate.toString()
            }
            // Codes 1 to 4 map to the identity card, passport and the two travel permits; any
            // other code leaves the document type label as it was.
            mapData["cardType"] = studentBean?.cardType.toString()
            when (studentBean?.cardType) {
                "1" -> {
                    tvPaperwork.text = getString(R.string.title_identification)
                }
                "2" -> {
                    tvPaperwork.text = getString(R.string.title_passport)
                }
                "3" -> {
                    tvPaperwork.text = "港澳居民来往内地通行证"
                }
                "4" -> {
                    tvPaperwork.text = "台湾居民来往大陆通行证"
                }
            }
            if (!TextUtils.isEmpty(studentBean?.cardNumber)) {
                edIdNumber.setText(studentBean?.cardNumber)
                mapData["cardNumber"] = studentBean?.cardNumber.toString()
            }
            // The status also sets whether the document type and ID number can be edited.
            tvCertificate.text = getCertificate(studentBean?.status)
            GetCacheInfoUtil.getInstance()?.getUserInfo()?.userId?.let {
                tvUserNumber.text = it.toString()
            }
            val mmkv = MMKV.defaultMMKV()
            // The bound campus count is the size of the JSON list cached under "student_campus";
            // with nothing cached the tag is 0, which blocks the certificate screen.
            val campusJson = mmkv.decodeString("student_campus")
            if (!TextUtils.isEmpty(campusJson)) {
                val beans: List<StudentCampusBean> = Gson().fromJson(campusJson, object : TypeToken<ArrayList<StudentCampusBean>>() {}.type)
                tvBindingCampus.tag = beans.size
                tvBindingCampus.text = "${getString(R.string.title_bound)}${beans.size}${getString(R.string.title_campus)}"
            } else {
                tvBindingCampus.tag = 0
            }
            if (!TextUtils.isEmpty(studentBean?.studentNo)) {
                edStudentNumber.setText(studentBean?.studentNo)
                mapData["studentNo"] = studentBean?.studentNo.toString()
            }
            // The ID field's listener is attached only after the number from the record has been
            // set.
            addTextChanged()

        }
    }

    private fun addTextChanged() {
        edIdNumber.afterTextChanged {
            // When the type code is "1" and the number passes the check, the birthday is read from
            // the number through getBirthdayAgeSex and overwrites both the shown date and
            // "birthDate".
            if (edIdNumber.text.isNotEmpty() && mapData.containsKey("cardType") && mapData["cardType"] == "1" && CheckUtil.isIDCard(it.toString())) {
                val birthdayAgeSex = StringUtil.getBirthdayAgeSex(it.toString())
                tvBirthday.text = birthdayAgeSex["birthday"]
                mapData["birthDate"] = tvBirthday.text.toString()
            }
        }
    }

    private fun putData() {
        // The text fields are read only now, at save time, so whatever is typed replaces the
        // seeded values, empty strings included.
        mapData["nickname"] = edNickName.text.toString()
        mapData["name"] = edActualName.text.toString()
        mapData["namePinyin"] = edPinyinName.text.toString()

        // If neither gender view is selected, for instance when the record has no gender, the save
        // sends "2".
        if (tvMale.isSelected) {
            mapData["gender"] = "1"
        } else {
            mapData["gender"] = "2"
        }

        mapData["cardNumber"] = edIdNumber.text.toString()
        mapData["studentNo"] = edStudentNumber.text.toString()
        // The full map goes out in one request; its success is handled by the studentEdit observer
        // in initData.
        getViewModel().putStudentEdit(mapData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop is handled here; photoType, set when the photo row or avatar was
        // tapped, decides which image the crop result belongs to.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data!!)
            if (resultUri != null) {
                if (photoType == 1) {
                    avatarUri = resultUri
                    // A new avatar is shown at once from the local file, while a new one-inch
                    // photo only changes its label to the reselected hint.
                    GlideUtils.displayAvatar(mContext(), avatarUri!!, ivHead)
                } else {
                    tvInchMirror.text = getString(R.string.hint_reselected)
                    inchUri = resultUri
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged with its message; nothing is shown to the user.
            Log.i("XXX", "onActivityResult: ${UCrop.getError(data!!)?.message.toString()}")
        }
    }

    /**
     * Layout for this screen; the lazy view lookups above resolve against it.
     */
    override fun setContentLayoutView(): Int {
        return R.layout.activity_user_info
    }
}
