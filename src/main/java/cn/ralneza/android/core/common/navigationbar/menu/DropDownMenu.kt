/*
 * Shows menu entries in a full-screen PopupWindow whose panel is drawn as a rounded card with an
 * arrow and placed under an anchor view. show stores the anchor, entries and listener, builds one
 * item view per entry, and opens the popup. onLayout then compares screen positions and translates
 * the panel so its right edge meets the anchor's right edge and its top meets the anchor's bottom.
 * Clicking an item passes that item view, tagged with the entry id, to the listener and then
 * dismisses the popup. Any tap that reaches the root view only dismisses it.
 */
package cn.ralneza.android.core.common.navigationbar.menu

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.ralneza.android.core.common.navigationbar.R

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class DropDownMenu(context: Context) : FrameLayout(context) {
    /**
     * Anchor screen coordinates, filled by addMenuItems before the popup shows and read in
     * onLayout.
     */
    private val anchorViewLocation = IntArray(2)
    /**
     * Screen coordinates of this view, refreshed on each layout.
     */
    private val location = IntArray(2)
    private var popupWindow: PopupWindow? = null
    private var anchorView: View? = null
    private var menuItems: List<View>? = null
    private var groupDesc: Collection<MenuDesc>? = null
    private var listener: OnClickListener? = null

    private val childView: View
    private lateinit var shapeDrawable: MaterialShapeDrawable

    /**
     * Each item click runs the caller's listener first, then dismisses the popup, then records the
     * click for tracking.
     */
    private val dismissInjector = OnClickListener {
        listener?.onClick(it)
        popupWindow?.dismiss()
        //用于神策上报
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    init {
        // The inflated root fills the popup, so taps that reach it dismiss the menu through the
        // listener set below.
        childView = LayoutInflater.from(context).inflate(R.layout.navigation_drop_down_menu, null)

        this.childView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        this.addView(this.childView)

        //面板外点击，取消掉menu面板
        this.childView.setOnClickListener {
            popupWindow?.dismiss()
            //用于神策上报
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initPanelBackground()
    }

    private fun initPanelBackground() {
        //带Arrow的圆角shape
        shapeDrawable = MaterialShapeDrawable()
        // The top edge uses ArrowEdgeTreatment, so the arrow stands out from the panel's top.
        shapeDrawable.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(resources.getDimension(R.dimen.drop_down_menu_panel_radius))
            .setTopEdge(ArrowEdgeTreatment(resources.getDimension(R.dimen.drop_down_menu_panel_arrow)))
            .build()

        shapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        shapeDrawable.initializeElevationOverlay(context)
        shapeDrawable.setPaintStyle(Paint.Style.FILL)
        shapeDrawable.fillColor = ColorStateList.valueOf(Color.WHITE)
        shapeDrawable.setTintList(this.backgroundTintList)
        shapeDrawable.elevation = 20.0f; //todo 从dimension取值
        shapeDrawable.setShadowColor(
            resources.getColor(R.color.drop_down_menu_panel_shadow))

        val panelView = this.childView.findViewById<View>(R.id.menu_panel)
        panelView?.background = shapeDrawable
    }

    // 重写本方法是为了改变menu面板的位置
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        getLocationOnScreen(location)
        val panelView = this.childView.findViewById<View>(R.id.menu_panel)
        panelView?.let {
            // For example, an anchor at x 900 and 100 wide, with this view at x 0 and 1080 wide,
            // gives 1000 - 1080 = -80.
            it.translationX =
                (anchorViewLocation[0] + (anchorView?.measuredWidth ?: 0) - (location[0] + measuredWidth)).toFloat()
            // For example, an anchor at y 60 and 120 high, with this view at y 0, gives 180, the
            // anchor's bottom.
            it.translationY = (anchorViewLocation[1] - location[1]).toFloat()
                .plus(anchorView?.measuredHeight ?: 0)
        }
    }

    private fun addMenuItems() {
        anchorView?.getLocationOnScreen(anchorViewLocation)
        // Items are built only once per instance; later calls only refresh the anchor location
        // read above.
        if (this.menuItems != null) return
        groupDesc?.let {
            //创建menu item
            this.menuItems = createMenuItems(context, dismissInjector, it)
        }
        this.childView.findViewById<LinearLayout>(R.id.menu_container)?.let {
            this.menuItems?.forEach { item ->
                it.addView(item)
            }
        }

        // Read again just before showing, so onLayout uses the anchor's current position.
        anchorView?.getLocationOnScreen(anchorViewLocation) //显示之前，获取location。用于展示时的前对准位置。
    }

    fun show(
        anchorView: View, groupDesc: Collection<MenuDesc>, listener: OnClickListener
    ) {
        this.anchorView = anchorView
        this.groupDesc = groupDesc
        this.listener = listener

        addMenuItems()
        // The MATCH_PARENT size makes the popup cover the screen, so taps outside the panel land
        // on the root view.
        this.popupWindow = PopupWindow(
            this,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // With zero offsets and NO_GRAVITY, the panel's position comes only from the translations
        // in onLayout.
        this.popupWindow!!.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
    }

    private fun createMenuItems(
        context: Context, listener: OnClickListener, groupDesc: Collection<MenuDesc>
    ): List<View> {
        val menuItems: MutableList<View> = ArrayList()
        for (menuDesc in groupDesc) {
            val menuItem =
                LayoutInflater.from(context).inflate(R.layout.navigation_drop_down_menu_item, null)
            val icon = menuItem.findViewById<AppCompatImageView>(R.id.menu_item_icon)

            //icon
            icon.setImageResource(menuDesc.iconResource)
            menuDesc.iconDrawable?.let { icon.setImageDrawable(it) }
            //文字
            val text = menuItem.findViewById<AppCompatTextView>(R.id.menu_item_text)
            text.text = menuDesc.text

            // All items share one listener and are told apart by their tag.
            menuItem.setOnClickListener(listener)
            menuItem.tag = menuDesc.id
            menuItems.add(menuItem)
        }
        return menuItems
    }

    // 用来绘制菜单面板上的arrow
    internal inner class ArrowEdgeTreatment(private val size: Float) : EdgeTreatment() {

        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: ShapePath,
        ) {
            // Width and height both scale with interpolation, so 0 flattens the arrow into a
            // straight edge.
            val arrowHalfWidth = size * interpolation

            println(arrowHalfWidth)

            // arrow顶点的横坐标
            val startX = center + length * 0.338f
            // If center is half the length, the apex lies at 0.838 of the length, for example
            // 335.2 on an edge 400 long.
            shapePath.lineTo(startX - arrowHalfWidth, 0f) //左侧线
            // The apex sits size times interpolation off the edge line, on the negative y side.
            shapePath.lineTo(startX, -size * interpolation) //线
            shapePath.lineTo(startX + arrowHalfWidth, 0f) //右侧线
            // The path must end at (length, 0) to finish the edge.
            shapePath.lineTo(length, 0f) //右侧边
        }
    }


}
