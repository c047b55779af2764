/*
 * Empty view model that gives GuQinExamActivity its BaseViewModel type.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import com.meldevel.pedestal_library.lifecycle.BaseViewModel

class GuQinExamViewModel : BaseViewModel() {

}
