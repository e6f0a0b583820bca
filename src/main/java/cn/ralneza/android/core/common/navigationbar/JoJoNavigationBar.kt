/*
 * Builds a themed title bar from an inflated layout holding close and back buttons, a title and
 * two icon slots for menus, and sends their clicks to one OnButtonClickListener as string ids. The
 * constructor applies the theme and then the XML attributes. setMenus fills the icon slots, or
 * puts a single more icon in the first slot when there are too many menus; that icon opens a
 * DropDownMenu. Clicks on drop-down items come back through this view's onClick, so both menu
 * paths end in handleMenuClick, which finds the MenuDesc by the view's tag in menuDescMap and
 * passes its extra on.
 */
package cn.ralneza.android.core.common.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.ralneza.android.core.common.navigationbar.menu.DropDownMenu
import cn.ralneza.android.core.common.navigationbar.menu.MenuDesc
import cn.ralneza.android.core.common.navigationbar.provider.ResourceProvider
import cn.ralneza.android.core.common.navigationbar.theme.Theme

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class JoJoNavigationBar @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attr, defStyleAttr, defStyleRes), View.OnClickListener {
    private var closeButton: AppCompatImageView
    private var backButton: AppCompatImageView
    private var title: AppCompatTextView
    private var menuLeft: AppCompatImageView
    private var menuRight: AppCompatImageView

    /**
     * At most this many menus are stored, and so at most this many appear in the drop-down.
     */
    private val mostItemCount = 4
    /**
     * Up to this many menus get their own icon; above this count the first slot shows the more
     * icon instead.
     */
    private val mostIconMenuCount = 2

    /**
     * Free icon slots that resetAllMenus refills and applyMenus uses up from the front.
     */
    private val iconMenuList: MutableList<AppCompatImageView> = ArrayList()
    /**
     * Menus keyed by id in insertion order, which is the order the drop-down lists them; a
     * repeated id keeps its first position but takes the later MenuDesc.
     */
    private val menuDescMap: MutableMap<String, MenuDesc> = linkedMapOf()

    /**
     * Starts with the dark theme; setTheme replaces it and reapplies the close and back icons and
     * the text color.
     */
    private var resourceProvider: ResourceProvider = ResourceProvider(Theme.Dark)

    private var buttonClickListener: OnButtonClickListener? = null

    init {
        // The layout is inflated with attachToRoot false and then added as a child, so the
        // findViewById calls below can find its views.
        addView(LayoutInflater.from(context).inflate(R.layout.navigation_bar, this, false))

        closeButton = findViewById(R.id.navigation_close) //关闭小叉
        backButton = findViewById(R.id.navigation_back) //返回按钮 与关闭按钮可能同时显示
        title = findViewById(R.id.title) //标题
        menuLeft = findViewById(R.id.menu_left)
        menuRight = findViewById(R.id.menu_right)

        // Theme resources go first; the attributes only change the title text and button
        // visibility, so neither step overwrites the other.
        applyThemeResources()
        setViewOnClickListener()

        //获取自定义属性值
        applyCustomAttrs(attr)
    }

    private fun applyThemeResources() {
        closeButton.setImageResource(resourceProvider.provideCloseIconResource())
        backButton.setImageResource(resourceProvider.provideBackIconResource())
        title.setTextColor(resourceProvider.provideTextColor())
    }

    private fun applyCustomAttrs(attributeSet: AttributeSet?) {
        // indexCount and getIndex visit only the attributes actually set, so any attribute that is
        // absent keeps the layout default.
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.JoJoNavigationBar)
        val indexCount = ta.indexCount
        var i = 0
        while (i < indexCount) {
            val attr = ta.getIndex(i)
            //标题
            if (attr == R.styleable.JoJoNavigationBar_title) {
                title.text = ta.getText(ta.getIndex(i)).toString()
            } else if (attr == R.styleable.JoJoNavigationBar_showBack) {
                setViewVisibility(
                    backButton, ta.getBoolean(
                        ta.getIndex(i),
                        false
                    )
                )
            } else if (attr == R.styleable.JoJoNavigationBar_showClose) {
                setViewVisibility(
                    closeButton, ta.getBoolean(
                        ta.getIndex(i),
                        false
                    )
                )
            }
            i++
        }
        ta.recycle()
    }

    private fun setViewOnClickListener() {
        // All four views report to onClick, which tells them apart by reference.
        listOf(closeButton, backButton, menuLeft, menuRight).forEach {
            it.setOnClickListener(this)
        }
    }

    private fun setViewVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) VISIBLE else GONE
    }

    override fun onClick(v: View) {
        // Any view that is not one of the two fixed buttons is treated as a menu, including
        // drop-down items handed back by DropDownMenu.
        when (v) {
            closeButton -> {
                //小叉
                buttonClickListener?.onButtonClicked(ID_CLOSE_BUTTON)
            }
            backButton -> {
                buttonClickListener?.onButtonClicked(ID_BACK_BUTTON)
            }
            else -> {
                //菜单
                handleMenuClick(v)
            }
        }
        // Tracking runs after the callback for every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /*****************public API*********************/
    fun showBackButton(show: Boolean) {
        backButton.visibility = if (show) VISIBLE else GONE
    }

    fun showCloseButton(show: Boolean) {
        closeButton.visibility = if (show) VISIBLE else GONE
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    /**
     * A null or empty list clears all menus.
     */
    fun setMenus(menus: List<MenuDesc>?) {
        applyMenus(menus)
    }

    fun setTheme(theme: Theme) {
        resourceProvider = ResourceProvider(theme)
        applyThemeResources()
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        buttonClickListener = listener
    }

    /*****************private API*********************/

    private fun handleMenuClick(v: View) {
        // The tag is the MenuDesc id that applyIconMenu or DropDownMenu.createMenuItems set.
        val id = v.tag.toString()
        // The more icon opens the drop-down over the stored menus instead of calling the listener.
        if (v.tag.toString() == ID_MORE_BUTTON) {
            //展示drop down menu
            showGroupMenuPop(menuDescMap.values)
            return
        }
        // Clicks whose tag matches no stored id are ignored.
        val menu = menuDescMap[id] ?: return
        buttonClickListener?.onButtonClicked(id, menu.extra)
    }

    private fun applyMenus(menus: List<MenuDesc>?) {
        //清空之前的icon menu
        resetAllMenus()
        if (menus.isNullOrEmpty()) {
            return
        }
        // For example, two menus fill menuLeft and then menuRight, while five menus show only the
        // more icon in menuLeft and store the first four, so the drop-down lists four.
        if (menus.size <= mostIconMenuCount) {
            menus.forEach { applyIconMenu(iconMenuList.removeFirst(), it) }
        } else {
            val iconMenu = getDefaultMoreMenu()
            val menuView = iconMenuList.removeFirst()
            applyIconMenu(menuView, iconMenu)
        }
        for (i in 0 until menus.size.coerceAtMost(mostItemCount)) {
            menuDescMap[menus[i].id] = menus[i]
        }
    }

    private fun resetAllMenus() {
        menuLeft.visibility = GONE
        menuRight.visibility = GONE
        iconMenuList.clear()
        menuDescMap.clear()
        // Order matters: menuLeft is handed out before menuRight.
        iconMenuList.addAll(arrayListOf(menuLeft, menuRight))
    }

    private fun applyIconMenu(menuView: AppCompatImageView, iconMenu: MenuDesc) {
        menuView.visibility = VISIBLE
        menuView.setImageResource(iconMenu.iconResource)
        // When a drawable is given, it replaces the resource image set just above.
        iconMenu.iconDrawable?.let {
            menuView.setImageDrawable(it)
        }
        // handleMenuClick uses this tag to find the MenuDesc.
        menuView.tag = iconMenu.id
    }

    private fun showGroupMenuPop(allMenu: Collection<MenuDesc>) {
        val menus: MutableList<MenuDesc> = ArrayList()
        val count = allMenu.size.coerceAtMost(mostItemCount)
        for (i in 0 until count) {
            menus.add(allMenu.elementAt(i))
        }
        // A new DropDownMenu is made each time, anchored on this bar, with this view as the item
        // click listener.
        val menu = DropDownMenu(context)
        menu.show(this, menus, this)
    }

    private fun getDefaultMoreMenu(): MenuDesc {
        // The text is empty because this entry is only ever shown as an icon.
        return MenuDesc(ID_MORE_BUTTON, "", resourceProvider.provideMoreIconResource())
    }

    companion object {
        /**
         * These ids are sent for the fixed buttons; ID_MORE_BUTTON is also the tag of the more
         * icon.
         */
        const val ID_BACK_BUTTON = "navigation_back"
        const val ID_CLOSE_BUTTON = "navigation_close"
        const val ID_MORE_BUTTON = "navigation_more"
    }

    /**
     * Receives a fixed button id, or a menu id with its extra; for back and close, extra keeps its
     * null default.
     */
    interface OnButtonClickListener {
        fun onButtonClicked(id: String, extra: Any? = null)
    }
}
