/*
 * Fragment base that builds its ViewModel by reflection at construction, then in onViewCreated
 * attaches the lifecycle activity and subscribes to the model's dialog and error streams, routing
 * errors to the subclass's showError.
 */
package com.meldevel.pedestal_library.parent_class

import android.os.Bundle
import android.view.View

import com.meldevel.pedestal_library.lifecycle.BaseViewModel

import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VM : BaseViewModel> : BaseNoModelFragment() {
    //在该类对ViewModel进行创建的操作
    protected var viewModel: VM


    /**
     * This works only for a direct subclass with a concrete VM type that has a no-arg constructor;
     * otherwise the cast or newInstance throws.
     */
    init {
        //获取当前类的泛型类
        val type = this.javaClass.genericSuperclass as ParameterizedType
        //使用反射进行对类的初始化
        viewModel = type.actualTypeArguments[0].let {
            (it as Class<VM>).newInstance()
        }
    }


    // 以下的参数由父类创建init创建viewModel将Lifecycle添加到viewModel中
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //返回受全局管理的页面
        getLifecycleActivity()?.let { viewModel.attach(it) }

        // Observers are registered before super.onViewCreated runs.
        initObserve()
        super.onViewCreated(view, savedInstanceState)
    }


    //以下展示所有可用的操作
    private fun initObserve() {
        viewModel.getShowDialog(this) {
            if (it.isShow) {
                // A show event with null msg throws here.
                showDialog(it.msg!!)
            } else {
                dismissDialog()
            }
        }
        viewModel.getError(this) {
            showError(it)
        }
    }


    protected abstract fun showError(obj: Any)

}
