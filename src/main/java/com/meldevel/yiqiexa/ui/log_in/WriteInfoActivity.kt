/*
 * Collects a new student's profile after sign-up and sends it as one string map through the view
 * model's postStudentRegister. The phone and password arrive as intent extras in initView and seed
 * mapData, and every picker callback and putData then write into that map under fixed keys such as
 * "country", "nation", "cardType" and "birthDate". Each selector dialog is built on its first tap
 * and then reused, and the city dialog also needs a cached CityBean.txt file, which initData asks
 * the view model to fetch when it is absent. Submitting either uploads the picked avatar first, so
 * that the commonUpload observer calls putData with the returned url, or calls putData directly;
 * putData validates the fields and copies them into mapData.
 */
package com.meldevel.yiqiexa.ui.log_in

import android.net.Uri
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.example.picker_view.builder.TimePickerBuilder
import com.example.picker_view.view.TimePickerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huantansheng.easyphotos.Builder.AlbumBuilder
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.meldevel.pedestal_library.dialog.SelectImageDialog
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.CheckUtil
import com.meldevel.pedestal_library.utlie.FileUtil
import com.meldevel.pedestal_library.utlie.GlideEngine
import com.meldevel.pedestal_library.utlie.GlideUtils
import com.meldevel.pedestal_library.utlie.StringUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.constant.Constant
import com.meldevel.yiqiexa.ui.log_in.bean.CityBean
import com.meldevel.yiqiexa.ui.log_in.bean.NationalityBean
import com.meldevel.yiqiexa.ui.log_in.dialog.SelectCityDialog
import com.meldevel.yiqiexa.ui.log_in.dialog.SingleColumnSelectorDialog
import com.meldevel.yiqiexa.utlie.afterTextChanged

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Serves as the single click listener for every tappable view. The when block in onClick tells the
 * views apart by id.
 */
class WriteInfoActivity : BaseActivity<WriteInfoViewModel>(), View.OnClickListener {
    /**
     * Each findViewById runs on first access, which has to come after the content layout is set;
     * findViews is the first place that touches these views.
     */
    private val lTop: LinearLayout by lazy { findViewById(R.id.l_top) }
    private val ivClose: ImageView by lazy { findViewById(R.id.iv_close) }
    private val tvJump: TextView by lazy { findViewById(R.id.tv_jump) }
    private val ivAvatar: ImageView by lazy { findViewById(R.id.iv_avatar) }
    private val edNickName: EditText by lazy { findViewById(R.id.ed_nick_name) }
    private val edActualName: EditText by lazy { findViewById(R.id.ed_actual_name) }
    private val edPinyinName: EditText by lazy { findViewById(R.id.ed_pinyin_name) }
    private val tvMale: TextView by lazy { findViewById(R.id.tv_male) }
    private val tvWoman: TextView by lazy { findViewById(R.id.tv_woman) }
    private val tvCity: TextView by lazy { findViewById(R.id.tv_city) }
    private val tvContactNumber: TextView by lazy { findViewById(R.id.tv_contact_number) }
    private val tvNationality: TextView by lazy { findViewById(R.id.tv_nationality) }
    private val lPeople: LinearLayout by lazy { findViewById(R.id.l_people) }
    private val tvPeople: TextView by lazy { findViewById(R.id.tv_people) }
    private val tvPaperwork: TextView by lazy { findViewById(R.id.tv_paperwork) }
    private val edNumber: EditText by lazy { findViewById(R.id.ed_number) }
    private val vPeople: View by lazy { findViewById(R.id.v_people) }
    private val tvBirthday: TextView by lazy { findViewById(R.id.tv_birthday) }
    private val edInstitutionNumber: EditText by lazy { findViewById(R.id.ed_institution_number) }
    private val edStudentNumber: EditText by lazy { findViewById(R.id.ed_student_number) }
    private val tvSubmit: TextView by lazy { findViewById(R.id.tv_submit) }


    /**
     * Copied from the intent in initView and reused by the skip branch of onClick, which registers
     * with these values and the derived nickname only.
     */
    private var phone = ""
    private var pass = ""

    /**
     * Each dialog stays uninitialised until first needed. The isInitialized checks build it once
     * and then reuse it, so the current selection stays in place between openings.
     */
    lateinit var selectCityDialog: SelectCityDialog
    lateinit var peopleDialog: SingleColumnSelectorDialog
    lateinit var nationalityDialog: SingleColumnSelectorDialog
    lateinit var timePickerView: TimePickerView
    lateinit var selectImageDialog: SelectImageDialog
    lateinit var paperworkDialog: SingleColumnSelectorDialog
    /**
     * Set only by a picker result. The submit branch tests isInitialized to decide whether an
     * upload has to come first.
     */
    private lateinit var avatarUri: Uri

    /**
     * Request body shared by every callback. putData drops optional keys whose fields are empty,
     * so the same map can be sent again after edits.
     */
    private var mapData = hashMapOf<String, String>()

    /**
     * 初始化View
     */
    override fun initView() {
        findViews()
        // Calling toString on a missing extra gives the text "null" instead of throwing.
        phone = intent.getStringExtra("phone").toString()
        pass = intent.getStringExtra("pass").toString()
        mapData["phone"] = phone
        mapData["password"] = pass

        tvContactNumber.text = phone
        // The nickname field starts with the value that StringUtil.hintTelePhone derives from the
        // phone, and the skip branch sends the same derived value.
        edNickName.setText(StringUtil.hintTelePhone(phone))
    }

    /**
     * 网络请求
     */
    override fun initData() {
        // The city list is cached as a file under the app's external downloads directory. It is
        // fetched only when that file is missing, and the tv_city branch reads the same path
        // later.
        val destPath =
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/缓存文件/CityBean.txt"
        if (!FileUtil.fileIsExists(destPath)) {
            viewModel.getCommonPcd()
        }
        // Runs after putCommonUpload returns. The url is stored before putData runs, so later
        // submits can skip the upload.
        viewModel.commonUpload.observe(this) {
            mapData["photo"] = it.url
            putData()
        }
    }

    /**
     * 显示错误信息
     */
    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }


    override fun onClick(v: View?) {
        // Hides the keyboard first so it does not cover the dialogs that most branches open.
        hideInput()
        when (v?.id) {
            R.id.iv_close -> finish()
            // Registers with only the phone, the password and the derived nickname, and leaves out
            // every value entered on the form.
            R.id.tv_jump -> {
                val map = hashMapOf<String, String>()
                map["phone"] = phone
                map["password"] = pass
                map["nickname"] = StringUtil.hintTelePhone(phone)
                viewModel.postStudentRegister(map)
            }

            R.id.iv_avatar -> showSelectImage()
            R.id.tv_male -> {
                tvMale.isSelected = true
                tvWoman.isSelected = false
            }

            R.id.tv_woman -> {
                tvMale.isSelected = false
                tvWoman.isSelected = true
            }

            R.id.tv_city -> {
                // The dialog needs the parsed file, so it is created here on the first tap that
                // finds the cache file.
                if (!::selectCityDialog.isInitialized) {
                    val destPath =
                        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/缓存文件/CityBean.txt"
                    if (FileUtil.fileIsExists(destPath)) {
                        showSelectCity(destPath)
                    }
                }
                // The city data may not be cached yet
                if (::selectCityDialog.isInitialized) {
                    selectCityDialog.show()
                }
            }

            R.id.tv_nationality -> {
                if (!::nationalityDialog.isInitialized) {
                    // Nationality.json in assets holds groups, each with a data list of names. The
                    // groups are flattened into one list and any group whose data is null is
                    // skipped; for example, two groups of 3 and 4 names give 7 rows.
                    val assetsData: String = FileUtil.getAssetsData("Nationality.json", mContext())
                    val list = Gson().fromJson<List<NationalityBean>>(
                        assetsData, object : TypeToken<List<NationalityBean>>() {}.type
                    )
                    val datas = ArrayList<String>()

                    for (e in list) {
                        val data = e.data
                        if (data != null) {
                            datas.addAll(data)
                        }
                    }
                    showNationality(datas)
                }
                nationalityDialog?.show()
            }

            R.id.tv_people -> {
                if (!::peopleDialog.isInitialized) {
                    // The ethnicity names come from one string resource separated by "、".
                    // Splitting it gives the dialog rows in the resource's order.
                    val content = getString(R.string.content_people).split("、")
                    val datas = ArrayList<String>()
                    for (e in content) {
                        datas.add(e)
                    }
                    showPeopleDialog(datas)
                }
                peopleDialog?.show()
            }

            R.id.tv_birthday -> {
                // The picker is built once, on the first tap, and the same instance is shown on
                // later taps.
                if (!::timePickerView.isInitialized)
                    showSelectTime()
                timePickerView?.show()
            }

            R.id.tv_paperwork -> {
                if (!::paperworkDialog.isInitialized)
                    // Rows follow the order of Constant.documentTypeArray, and that order fixes
                    // the cardType code each row sends.
                    showPaperworkDialog(Constant.documentTypeArray.toList())
                paperworkDialog?.show()
            }

            R.id.tv_submit -> {
                // The photo is uploaded only once. The observer in initData stores the returned
                // url under "photo" and then calls putData. Later submits skip the upload and
                // reuse that url until another avatar is picked. With no avatar picked, the
                // profile is sent without a photo.
                if (!mapData.containsKey("photo")) {
                    if (::avatarUri.isInitialized) {
                        viewModel.putCommonUpload(avatarUri)
                    } else {
                        putData()
                    }
                } else {
                    putData()
                }
            }

        }
    }

    /**
     * 获取View
     */
    private fun findViews() {
        // Hides the title and makes the status bar translucent, then pads the top bar by the
        // status bar height so its content sits below the bar.
        hideTitle()
        setTranslucentStatus(false)
        lTop.setPadding(0, getStatusBarHeight(), 0, 0)
        // Male is preselected, so putData sends gender "1" unless the woman option is tapped.
        tvMale.isSelected = true
        ivClose.setOnClickListener(this)
        tvJump.setOnClickListener(this)
        ivAvatar.setOnClickListener(this)
        tvMale.setOnClickListener(this)
        tvWoman.setOnClickListener(this)
        tvCity.setOnClickListener(this)
        tvNationality.setOnClickListener(this)
        tvPeople.setOnClickListener(this)
        tvBirthday.setOnClickListener(this)
        tvPaperwork.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)

        // When the document type is "1" and the number passes CheckUtil.isIDCard, each edit fills
        // the birthday from the number and stores it as birthDate, replacing a date picked
        // earlier. Numbers that fail the check, or numbers entered under other types, leave the
        // birthday as it is.
        edNumber.afterTextChanged {
            if (edNumber.text.isNotEmpty() && mapData.containsKey("cardType") && mapData["cardType"] == "1") {
                if (CheckUtil.isIDCard(it.toString())) {
                    val birthdayAgeSex = StringUtil.getBirthdayAgeSex(it.toString())
                    tvBirthday.text = birthdayAgeSex["birthday"]
                    mapData["birthDate"] = tvBirthday.text.toString()
                }
            }
        }
    }

    /**
     * 显示选择图片菜单
     */
    private fun showSelectImage() {
        // Built once. Its two entries call openSelectImage with 1 for the photograph entry and 2
        // for the album entry.
        if (!::selectImageDialog.isInitialized) {
            selectImageDialog = SelectImageDialog(mContext())
            selectImageDialog.setPhotograph { openSelectImage(1) }
            selectImageDialog.setPhotoAlbum { openSelectImage(2) }
        }
        selectImageDialog.show()
    }


    /**
     * 简单选择图片
     */
    private fun openSelectImage(index: Int) {
        // Dismisses the menu before the camera or album is launched.
        selectImageDialog.dismiss()

        // Index 1 opens the camera with a FileProvider authority of the package name plus
        // ".fileProvider". Any other index opens the album limited to one photo.
        var albumBuilder: AlbumBuilder = if (index == 1) {
            EasyPhotos
                .createCamera(this, false)
                .setFileProviderAuthority(this.packageName + ".fileProvider")
        } else {
            EasyPhotos
                .createAlbum(this, false, false, GlideEngine.getInstance()!!)
                .setCount(1)
        }
        albumBuilder.start(object : SelectCallback() {
            override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                // Only the first returned photo is kept. Setting avatarUri and dropping the url of
                // an earlier upload makes the next submit upload it.
                avatarUri = photos!![0].uri
                mapData.remove("photo")
                GlideUtils.displayAvatar(mContext(), avatarUri, ivAvatar)
            }

            // Cancelling keeps the current avatar and any url from an earlier upload.
            override fun onCancel() {}
        })
    }

    /**
     * 展示城市弹窗
     */
    private fun showSelectCity(
        destPath: String
    ) {
        // The cached file holds a JSON array of CityBean that Gson parses, and the dialog receives
        // the whole parsed list.
        val cityJson = FileUtil.readTextFile(destPath)
        val data = Gson().fromJson<List<CityBean>>(cityJson,
            object : TypeToken<ArrayList<CityBean?>?>() {}.type
        )
        if (!::selectCityDialog.isInitialized) {
            selectCityDialog = SelectCityDialog(mContext(), data)
            // On confirm, the chosen title is shown and saved as pcdName, and its code is saved as
            // pcdCode.
            selectCityDialog.setOnDetermineClickListener(object : SelectCityDialog.OnDetermineClickListener {
                override fun onDetermine(title: String, code: String) {
                    tvCity.text = title
                    mapData["pcdCode"] = code
                    mapData["pcdName"] = title
                    selectCityDialog.dismiss()
                }
            })
        }
    }

    /**
     * 展示国籍弹窗
     */
    private fun showNationality(
        data: ArrayList<String>
    ) {
        if (!::nationalityDialog.isInitialized) {
            nationalityDialog = SingleColumnSelectorDialog(mContext(),
                1,
                getString(R.string.title_select_nationality),
                data
            )
            nationalityDialog.setOnDetermineClickListener(object :
                SingleColumnSelectorDialog.OnDetermineClickListener {
                override fun onDetermine(index: Int, title: String) {
                    // The ethnicity row and its divider are shown only when the chosen nationality
                    // contains "中国". Hiding the row drops a nation chosen earlier, so it is
                    // neither shown nor sent.
                    if (title.contains("中国")) {
                        lPeople.visibility = View.VISIBLE
                        vPeople.visibility = View.VISIBLE
                    } else {
                        lPeople.visibility = View.GONE
                        vPeople.visibility = View.GONE
                        mapData.remove("nation")
                        tvPeople.text = ""
                    }
                    // The chosen title is stored as country and shown in the field whatever branch
                    // ran above.
                    mapData["country"] = title
                    tvNationality.text = title
                    nationalityDialog.dismiss()
                }
            })
        }
    }

    /**
     * 展示民族弹窗
     */
    private fun showPeopleDialog(arrayList: ArrayList<String>) {
        if (!::peopleDialog.isInitialized) {
            peopleDialog = SingleColumnSelectorDialog(mContext(),
                1,
                getString(R.string.title_select_ethnic),
                arrayList
            )
            peopleDialog.setOnDetermineClickListener(object :
                SingleColumnSelectorDialog.OnDetermineClickListener {
                override fun onDetermine(index: Int, title: String) {
                    // The chosen name is shown and stored as nation. The nationality callback
                    // clears both when a non-"中国" country is chosen.
                    tvPeople.text = title
                    mapData["nation"] = title
                    peopleDialog.dismiss()
                }
            })
        }
    }

    /**
     * 展示日历弹窗
     */
    private fun showSelectTime() {
        // The selectable range runs from 1970-01-01 to the moment the picker is built, and setDate
        // opens the picker on that end date.
        val startDate = Calendar.getInstance()
        startDate.set(1970, 0, 1)
        val endDate = Calendar.getInstance()
        // Confirming shows the date as yyyy-MM-dd, for example 2001-05-09, and stores the same
        // text as birthDate.
        timePickerView = TimePickerBuilder(mContext())
            { date: Date, v: View? ->
                tvBirthday.text = getTime(date)
                mapData["birthDate"] = tvBirthday.text.toString()
                timePickerView.dismiss()
            }
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.dialog_select_birthday) { v ->
                val ivCloseTime = v.findViewById<ImageView>(R.id.iv_close)
                // The custom layout supplies its own confirm and close views. Confirm calls
                // returnData, and close dismisses without choosing a date.
                val tvDetermine = v.findViewById<TextView>(R.id.tv_determine)
                tvDetermine.setOnClickListener { view: View? -> timePickerView.returnData() }
                ivCloseTime.setOnClickListener { view: View? -> timePickerView.dismiss() }
            }
            .setContentTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("", "", "", "", "", "")
            .isCyclic(false)
            .setDate(endDate)
            .setContentTextSize(18)
            .setLineSpacingMultiplier(2.0f)
            .isCenterLabel(true)
            .setBgColor(0xFFEDEDED.toInt())
            .isDialog(true)
            .build()


        // In dialog mode the picker's container is pinned to the bottom of the screen, and its
        // window slides in from the bottom.
        val mDialog = timePickerView.dialog
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )
        // The height is 45% of the screen height, truncated to whole pixels; for example, a 2000
        // px tall display gives 900 px.
        params.height = (resources.displayMetrics.heightPixels * 0.45).toInt()
        timePickerView.dialogContainerLayout.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(com.example.picker_view.R.style.picker_view_slide_anim)
            dialogWindow.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * 日期转换成String
     */
    private fun getTime(date: Date): String {
        // A new SimpleDateFormat with the default locale is created on each call.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(date)
    }

    /**
     * 展示证件类型弹窗
     */
    private fun showPaperworkDialog(list: List<String>) {
        if (!::paperworkDialog.isInitialized) {
            paperworkDialog = SingleColumnSelectorDialog(mContext(),
                1,
                getString(R.string.title_type_documents),
                list
            )
            paperworkDialog.setOnDetermineClickListener(object :
                SingleColumnSelectorDialog.OnDetermineClickListener {
                override fun onDetermine(index: Int, title: String) {
                    tvPaperwork.text = title
                    // cardType is the one-based row index, so the first row stores "1". That is
                    // the code the ID-number checks in findViews and putData look for.
                    mapData["cardType"] = (index + 1).toString()
                    paperworkDialog.dismiss()
                }
            })
        }
    }

    private fun putData() {

        // The nickname is the only required field. If it is empty, a toast shows and the submit
        // stops.
        if (edNickName.text.isEmpty()) {
            Toast.makeText(mContext(), getString(R.string.hint_input_nickname), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // For type "1", a non-empty number has to pass CheckUtil.isIDCard before anything is sent.
        // An empty number is allowed.
        if (edNumber.text.isNotEmpty() && mapData.containsKey("cardType") && mapData["cardType"] == "1"){
            if (!CheckUtil.isIDCard(edNumber.text.toString())){
                Toast.makeText(mContext(), getString(R.string.hint_correct_id_number), Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }

        if (edNickName.text.isNotEmpty())
            mapData["nickname"] = edNickName.text.toString()

        if (edActualName.text.isNotEmpty())
            // Each optional field is removed from the map when it is empty, so a value sent on an
            // earlier attempt is not sent again after the user clears it.
            mapData["name"] = edActualName.text.toString()
        else
            mapData.remove("name")

        if (edPinyinName.text.isNotEmpty())
            mapData["namePinyin"] = edPinyinName.text.toString()
        else
            mapData.remove("namePinyin")

        if (tvMale.isSelected)
            // Gender is sent as a code: "1" while male is selected, otherwise "2".
            mapData["gender"] = "1"
        else
            mapData["gender"] = "2"

        if (edNumber.text.isNotEmpty())
            mapData["cardNumber"] = edNumber.text.toString()
        else
            mapData.remove("cardNumber")

        if (edInstitutionNumber.text.isNotEmpty())
            mapData["orgNumber"] = edInstitutionNumber.text.toString()
        else
            mapData.remove("orgNumber")

        if (edStudentNumber.text.isNotEmpty())
            mapData["studentNo"] = edStudentNumber.text.toString()
        else
            mapData.remove("studentNo")

        // Besides the fields copied above, mapData carries phone, password, photo, and every
        // picker key set in the dialog callbacks.
        viewModel.postStudentRegister(mapData)
    }

    /**
     * Names the layout for this screen, which has to contain every view id looked up above.
     */
    override fun setContentLayoutView() = R.layout.activity_write_info
}
