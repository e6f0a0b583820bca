#!/bin/sh
# Placeholder art with a word: one solid shape each, the word of what the button does in white on it.
# Run once from the repository root (Debian's imagemagick, a CJK font such as fonts-droid-fallback);
# its output in src/main/res/drawable is committed.
set -e
cd "$(dirname "$0")/.."
FONT=${FONT:-$(fc-list :lang=zh file | head -n 1 | cut -d: -f1)}
LATIN=${LATIN:-$(fc-match -f '%{file}' sans)}
OUT=src/main/res/drawable

# name shape(oval|rect) width height colour word (a space breaks the line) [point size] [word colour]
make() {
  case $2 in
    oval) shape="ellipse $(($3 / 2)),$(($4 / 2)) $(($3 / 2 - 1)),$(($4 / 2 - 1)) 0,360" ;;
    *) shape="roundrectangle 0,0 $(($3 - 1)),$(($4 - 1)) 12,12" ;;
  esac
  case $6 in *[!\ -~]*) font=$FONT ;; *) font=$LATIN ;; esac
  size=${7:-36}
  /usr/bin/convert -size "$3x$4" xc:none -fill "$5" -draw "$shape" -font "$font" -pointsize "$size" \
    -fill "${8:-white}" -stroke "$([ "$size" -ge 26 ] && echo 'rgba(0,0,0,0.4)' || echo none)" -strokewidth 1 \
    -gravity center -interline-spacing -4 \
    -annotate +0+0 "$(echo "$6" | tr ' ' '\n')" -strip -depth 8 "PNG32:$OUT/$1.png"
}

# home (fragment_main): the stage arrows and the stage picker in each stage's colour, the entries below
make ic_phase_one_left oval 96 96 '#0277BD' '上一 阶段'
make ic_phase_one_right oval 96 96 '#0277BD' '下一 阶段'
make ic_phase_two_left oval 96 96 '#2E7D32' '上一 阶段'
make ic_phase_two_right oval 96 96 '#2E7D32' '下一 阶段'
make ic_phase_select_one rect 96 96 '#1565C0' '选择 阶段'
make ic_phase_select_two rect 96 96 '#558B2F' '选择 阶段'
make ic_distinguish_match oval 96 96 '#EF6C00' '分龄 测评'
make ic_distinguish_your oval 96 96 '#00838F' '识字 方法'
make ic_benefits rect 96 96 '#E53935' '福利' 40
make ic_parent_center rect 96 96 '#5E35B1' '家长 中心'
make ic_words_lib rect 96 96 '#43A047' '字库' 40
make ic_market rect 96 96 '#6D4C41' '商城' 40
make ic_main_add_teacher rect 96 96 '#546E7A' '领课' 40
# the four buildings of the stage fragments
make ic_building_main rect 192 144 '#FB8C00' '开始识字' 42
make ic_building_huiben rect 192 144 '#00897B' '绘本馆' 44
make ic_building_parking rect 192 144 '#3949AB' '游乐园' 44
make ic_building_jojo rect 192 144 '#D81B60' '学院' 48

# the other screens: back and close (shared), then each screen's own buttons
make ic_back_blue rect 64 64 '#3F9BB5' '返回' 26
make ic_pc_close oval 64 64 '#757575' '关闭' 26
make ic_sherlock_entrance rect 160 80 '#FB8C00' '开始' 44
make ic_distinguish_test_enter rect 128 64 '#43A047' '匹配指南' 28
make ic_distinguish_test_enter_disable rect 128 64 '#9E9E9E' '匹配指南' 28
make ic_distinguish_tag oval 32 32 '#E65100' '选' 20
# the age test's result (level L1 or L2) and the literacy guide's pages, dark words on the light ones
make ic_distinguish_result_l1 oval 96 96 '#FB8C00' 'L1' 44
make ic_distinguish_result_l2 oval 96 96 '#8E24AA' 'L2' 44
make ic_distinguish_result_r1 rect 240 120 '#FFB74D' '专属识字方法 一级' 30 '#4E342E'
make ic_distinguish_result_r2 rect 240 120 '#BA68C8' '专属识字方法 二级' 30
make ic_distin_distinguish_guide_p1 rect 640 160 '#FFF3C4' '识字方法 第一页' 44 '#5D4037'
make ic_distin_distinguish_guide_p2 rect 640 160 '#FFF3C4' '识字方法 第二页（一级）' 44 '#5D4037'
make ic_distin_distinguish_guide_p2_1 rect 640 160 '#FFF3C4' '识字方法 第二页（二级）' 44 '#5D4037'
make ic_distin_distinguish_guide_p3 rect 640 160 '#FFF3C4' '识字方法 第三页' 44 '#5D4037'
make ic_distin_distinguish_guide_p4 rect 640 160 '#7E57C2' '广告' 48
# ads that a PAG file draws on a device (the PAG stand-in draws nothing): on the view's background
make ic_ad_pag rect 96 96 '#7E57C2' '广告' 40
make ic_ad_pag_wide rect 320 80 '#7E57C2' '广告' 40
make ic_privilege_active_notice rect 72 32 '#E53935' '待激活' 18
make ic_rest_mode_tips rect 240 64 '#43A047' '休息一下' 36
make ic_picbook_introduction rect 64 64 '#00897B' '介绍' 26
make ic_picbook_bookshelf rect 64 64 '#6D4C41' '书架' 26
make ic_picbook_try_again rect 128 64 '#FB8C00' '再看一遍' 28
make ic_picbook_vip rect 80 40 '#F9A825' '会员' 24
make ic_picbook_settle_words_title rect 160 48 '#00897B' '本书生字' 28
make ic_picbook_shelf_empty rect 192 128 '#90A4AE' '空书架' 36
make ic_picbook_shelf_empty_text rect 320 56 '#ECEFF1' '还没有读过绘本' 28 '#455A64'
make ic_review_restart rect 64 64 '#FB8C00' '重新 开始' 24
make ic_review_recognize rect 128 64 '#43A047' '认识' 32
make ic_review_un_recognize rect 128 64 '#E53935' '不认识' 32
make ic_review_settle_complete rect 128 64 '#43A047' '完成复习' 28
make ic_review_settle_share rect 128 64 '#1E88E5' '分享' 32
make ic_review_start_review rect 128 64 '#43A047' '开始复习' 28
make ic_review_use_now rect 128 64 '#FB8C00' '立即使用' 28
make ic_ella_error_copy rect 128 64 '#546E7A' '复制信息' 28
make ic_ella_error_contact rect 128 64 '#1E88E5' '联系客服' 28
make ic_ella_loading_error oval 128 128 '#E53935' '出错了' 32
make ic_fc_help_tips oval 56 56 '#78909C' '说明' 20
make ic_pc_name_edit oval 56 56 '#546E7A' '编辑' 20
make ic_pc_refresh oval 56 56 '#1E88E5' '刷新' 20
make ic_btn_login rect 128 64 '#FB8C00' '登录' 32
make ic_jojo_app_link rect 96 48 '#1E88E5' '打开' 26
make ic_ella_previous rect 80 64 '#1E88E5' '上一页' 22
make ic_ella_next rect 80 64 '#1E88E5' '下一页' 22
make ic_ella_mode rect 64 64 '#8E24AA' '阅读 模式' 22
make ic_ella_trial rect 64 64 '#F4511E' '试看' 26
# two states each: the selected one in colour, the other in grey
make ic_ella_play oval 64 64 '#43A047' '播放' 26
make ic_ella_pause oval 64 64 '#FB8C00' '暂停' 26
for t in 1 2 4; do
  make ic_tab_words_${t}_on rect 96 48 '#1E88E5' "L$t" 28
  make ic_tab_words_${t}_off rect 96 48 '#90A4AE' "L$t" 28
done
for t in 1 2; do
  make ic_skip_tab_${t}_on rect 96 48 '#1E88E5' "L$t" 28
  make ic_skip_tab_${t}_off rect 96 48 '#90A4AE' "L$t" 28
done
for f in all:全部 study:已学习 skip:已跳过 un_study:未学习; do
  make ic_filter_${f%%:*}_on rect 96 48 '#43A047' "${f#*:}" 24
  make ic_filter_${f%%:*}_off rect 96 48 '#90A4AE' "${f#*:}" 24
done
# the words library's sound button (its playing frames alternate colours), its not-downloaded mark and review entry;
# the review's VIP mark, titles and each word's result, the share picture's flowers (lit or not), the skip words' note
make ic_words_audio_default rect 64 64 '#1E88E5' '读音' 26
make ic_words_audio_play_1 rect 64 64 '#0277BD' '播放中' 18
make ic_words_audio_play_2 rect 64 64 '#4FC3F7' '播放中' 18
make ic_words_un_download rect 64 32 '#757575' '未下载' 18
make ic_review_words_title rect 128 64 '#FB8C00' '复习巩固' 28
make ic_review_use_vip rect 64 32 '#FFB300' '会员' 20
make ic_review_settle_title rect 192 64 '#5E35B1' '复习成果' 32
make ic_review_share_title rect 192 64 '#5E35B1' '复习巩固成果' 26
make ic_review_word_recognize oval 64 64 '#43A047' '认识' 22
make ic_review_word_un_recognize oval 64 64 '#E53935' '不认识' 17
make ic_review_flower_on oval 48 48 '#FFB300' '花' 24
make ic_review_flower_off oval 48 48 '#BDBDBD' '花' 24 '#616161'
make ic_skip_words_filter rect 160 48 '#6D4C41' '选中即跳过' 24
make account_ic_close oval 48 48 '#757575' '关闭' 18
# the one-key page's own art: its other login ways, the other-number bind and the logo
make account_ic_wechat oval 48 48 '#2E7D32' '微信' 18
make account_ic_wechat_qr oval 48 48 '#00695C' '扫码' 18
make account_ic_hw oval 48 48 '#C62828' '华为' 18
make account_ic_phone oval 48 48 '#1565C0' '手机' 18
make account_ic_logo rect 48 48 '#5E35B1' '标志' 18
# the account manager rows' icon, under the icon the server names (none here)
make account_ic_credential oval 48 48 '#546E7A' '账号' 18
# the account switch rows' avatar before (or without) the account's own picture
make public_ic_avatar_default oval 96 96 '#FF8F00' '头像' 32
make base_ic_web_close oval 48 48 '#666666' '关闭' 18
make base_ic_web_more rect 48 48 '#666666' '更多' 18
make ic_widget_arrow oval 48 48 '#90A4AE' '>' 28
# the navigation bar: dark icons for light bars, white ones for dark bars
make navigation_back rect 48 48 '#333333' '返回' 18
make navigation_close rect 48 48 '#333333' '关闭' 18
make navigation_more rect 48 48 '#333333' '更多' 18
make navigation_back_white rect 48 48 '#FFFFFF' '返回' 18 '#333333'
make navigation_close_white rect 48 48 '#FFFFFF' '关闭' 18 '#333333'
make navigation_more_white rect 48 48 '#FFFFFF' '更多' 18 '#333333'
# the parent centre's tabs (selected in colour) and the words library's entries
for t in user_center:用户中心 function_config:设置中心 help_center:帮助中心; do
  make ic_pc_${t%%:*}_on rect 128 64 '#3F9BB5' "${t#*:}" 26
  make ic_pc_${t%%:*}_off rect 128 64 '#90A4AE' "${t#*:}" 26
done
# the preset avatars to choose from on the modify-data page: one colour and number each
for a in '1 #EF9A9A' '2 #90CAF9' '3 #A5D6A7' '4 #FFE082' '5 #CE93D8' '6 #BCAAA4'; do
  make ic_pc_avatar_${a% *} oval 96 96 "${a#* }" "${a% *}" 48 '#37474F'
done
# the settings' music switch (on in colour, off in grey) and the user centre's VIP mark (gold when a member)
make ic_switch_on rect 64 32 '#3F9BB5' '开' 22
make ic_switch_off rect 64 32 '#9E9E9E' '关' 22
make ic_pc_vip_on rect 64 32 '#F9A825' 'VIP' 22
make ic_pc_vip_off rect 64 32 '#9E9E9E' 'VIP' 22
# the upload log page's picture
make ic_upload_log rect 96 96 '#78909C' '日志' 32
# the upgrade dialog's picture
make ic_upgrade_new rect 64 64 '#FB8C00' '新版' 26
# home's dialogs whose animations (PAG) draw nothing here: the two stages, the course gift's three steps, the loading page, a PAG ad
make ic_stage_one rect 240 160 '#0277BD' '汉字启蒙' 44
make ic_stage_two rect 240 160 '#2E7D32' '汉字进阶' 44
make ic_courses_gift rect 160 160 '#E53935' '课程 礼包' 36
make ic_courses_effect rect 160 160 '#FB8C00' '领取 成功' 36
make ic_courses_icon rect 160 160 '#43A047' '新课程' 36
make ic_full_loading oval 160 160 '#3F9BB5' '加载中' 36
make ic_ad_pag_activity rect 320 180 '#8E24AA' '活动' 48
make word_ic_skip_words rect 96 48 '#6D4C41' '跳字设置' 22
