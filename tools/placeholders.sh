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
make ic_picbook_introduction rect 64 64 '#00897B' '介绍' 26
make ic_picbook_bookshelf rect 64 64 '#6D4C41' '书架' 26
make ic_picbook_try_again rect 128 64 '#FB8C00' '再看一遍' 28
make ic_review_restart rect 64 64 '#FB8C00' '重新 开始' 24
make ic_review_recognize rect 128 64 '#43A047' '认识' 32
make ic_review_un_recognize rect 128 64 '#E53935' '不认识' 32
make ic_review_settle_complete rect 128 64 '#43A047' '完成复习' 28
make ic_review_settle_share rect 128 64 '#1E88E5' '分享' 32
make ic_review_start_review rect 128 64 '#43A047' '开始复习' 28
make ic_review_use_now rect 128 64 '#FB8C00' '立即使用' 28
make ic_ella_error_copy rect 128 64 '#546E7A' '复制信息' 28
make ic_ella_error_contact rect 128 64 '#1E88E5' '联系客服' 28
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
make account_ic_close oval 48 48 '#757575' '关闭' 18
# the account switch rows' avatar before (or without) the account's own picture
make public_ic_avatar_default oval 96 96 '#FF8F00' '头像' 32
make base_ic_web_close oval 48 48 '#666666' '关闭' 18
make base_ic_web_more rect 48 48 '#666666' '更多' 18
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
make word_ic_skip_words rect 96 48 '#6D4C41' '跳字设置' 22
