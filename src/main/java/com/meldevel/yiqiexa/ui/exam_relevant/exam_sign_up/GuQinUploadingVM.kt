/*
 * Empty view model that only fills the activity's BaseViewModel type parameter.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import com.meldevel.pedestal_library.lifecycle.BaseViewModel

class GuQinUploadingVM : BaseViewModel() {

}
