/*
 * Binds the loading delegate to a fragment's lifecycle and a root view chosen by the caller.
 */
package com.jaltetro.base.component.sherlock

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class SherlockFragmentDelegate(val fragment: Fragment, rootView: ViewGroup) :
    SherlockDelegate(fragment.lifecycle, rootView)
