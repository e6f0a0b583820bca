/*
 * Gives activities a view binding inflated by reflection from the subclass's type argument, set as
 * the content view in onCreate.
 */
package com.jaltetro.base.component.app

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.jaltetro.resources.annotation.AutoScreen
import java.lang.reflect.ParameterizedType

@AutoScreen(enable = true)
open class BaseActivity<V : ViewBinding>  : AppCompatActivity() {
    /**
     * Created on first access, at the latest by onCreate.
     */
    val mBinding: V by lazy {
        viewBinding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
    }

    @Suppress("UNCHECKED_CAST")
    private fun viewBinding(): V {
        // Takes the binding class from the direct superclass's first type argument and calls its
        // static inflate(LayoutInflater), so a subclass must extend BaseActivity<SomeBinding>
        // directly.
        return (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0]
            .let { it as Class<V> }
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as V
    }
}
