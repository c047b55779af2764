/*
 * Holds the app's server endpoints as string constants in one companion object, so callers
 * reference a name rather than retyping a path. Most values are relative paths with no scheme or
 * host. Segments in braces, such as {phone}, {id} or {examId}, are placeholders that the caller
 * must fill before the request is sent. Constants are grouped by feature under the Chinese section
 * comments. The last two entries are complete web addresses rather than paths.
 */
package com.meldevel.pedestal_library.network

interface BaseUrl {
    companion object {
        /**
         * This path is also the prefix of Url_Profile_UpdatePwd, so editing it alone leaves the
         * two out of step.
         */
        const val Url_User_Profile = "/system/user/profile"

        //登录
        const val Url_Common_Code = "/common/code/{phone}"
        const val Url_Common_Check = "/common/check/{phone}/{code}"
        const val Url_Login_Reset = "/login/reset"
        const val Url_LogIn_PW = "/login/pw"
        const val Url_LogIn_SMS = "/login/sms"
        const val Url_Common_Upload = "/common/upload"

        const val Url_Logout = "/logout"

        //修改密码
        const val Url_Common_Pcd = "/common/pcd"
        const val Url_Profile_UpdatePwd = "/system/user/profile/updatePwd"

        //账号注销
        const val Url_System_User_Cancel = "/system/user/cancel"

        //通知
        const val Url_Inform_App_List = "/basic/inform/applist"

        //消息
        const val Url_Message_Read = "/message/{ids}"
        const val Url_Message_Clean = "/message/clean"
        const val Url_Message_List = "/message/list"

        //意见反馈
        const val Url_Feedback = "/basic/feedback"


        //资源
        const val Url_File_App_List = "/archive/file/app/list"

        const val Url_Archive_Relation = "/archive/relation/list"
        const val Url_Archive_Collection = "/archive/collection"

        const val Url_Archive_File = "/archive/file/{id}"


        //考试-------------
        const val Url_Student_Campus_Bind = "/system/student/campus/bind/{orgNumber}"
        const val Url_Student_Delete_Certificate = "/system/student/certificate/{id}"

        //订单
        const val WX_PAY = "/student/exam/pay/wechat"
        const val Url_Orders_Details = "/exam/orders/{id}"
        const val Url_Orders_List = "/exam/orders/list"

        const val Url_Subject_List_Org = "/system/subject/list/org"

        //我的
        const val Url_User_Sig = "/usersig"
        const val Url_Student_Edit = "/system/student/edit"

        const val Url_Teacher_List = "/system/teacher/list"
        const val Url_Teacher_Info = "/system/teacher/{id}"
        const val Url_Student_Exam_Recount = "/student/exam/recount"
        const val Url_Student_Exam_Finish = "/student/exam/finish"
        const val Url_Student_Exam_Save = "/student/exam/save"

        //测评
        const val Url_Exam_Agoing = "/student/exam/agoing"
        const val Url_Exam_Check_In = "/student/exam/checkin"
        const val Url_Student_Campus_List = "/system/student/campus/list"
        const val Url_Switch_Student_Campus = "/system/student/campus/{orgId}"
        const val Url_Basic_Config_Check = "/basic/config/check"
        const val Url_Subject_Rule_Detail = "/system/subject/rule/detail"
        const val Url_Exam_Detail = "/exam/detail/{examId}"
        const val Url_Exam_List = "/exam/list"
        const val Url_Basic_Web_Guide = "/basic/web/guide"
        const val Url_Subject_Exam_Apply = "/student/exam/apply"
        const val Url_Subject_Exam_Detail = "/student/exam/detail/{examId}"
        const val Url_Exam_Ticket_Check = "/exam/ticket/check/{number}"
        const val Url_Subject_Exam_List = "/student/exam/list"
        const val Url_Subject_Exam_Question = "/student/exam/question"


        //学生证书
        const val Url_Certificate_List = "/system/student/certificate/list/{studentId}"
        const val Url_Certificate_Status = "/system/student/certificate/status"
        const val Url_User_Student = "/system/student/{id}"
        const val Url_Student_Certificate = "/system/student/certificate"
        const val Url_Student_Register = "/system/student/register"



        /**
         * The name breaks the Url_ pattern, but the value is still a relative path.
         */
        const val GET_COS_KEY = "/cos-examResult-tmpSecret"

        /**
         * These two are plain val rather than const, so Kotlin will not accept them as annotation
         * arguments, unlike the paths above.
         */
        val PRIVACY_URL = "https://docs.example/privacy_policy/privacy_policy_pp.html"
        val USER_URL = "https://docs.example/privacy_policy/privacy_policy_ua.html"
    }
}
