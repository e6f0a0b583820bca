/*
 * Binds the loading delegate to an activity's lifecycle and content frame; the frame must already
 * exist, or the !! throws.
 */
package com.jaltetro.base.component.sherlock

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

class SherlockActivityDelegate(val activity: AppCompatActivity) : SherlockDelegate(activity.lifecycle, activity.findViewById<ViewGroup>(android.R.id.content)!!)
