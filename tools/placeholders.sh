#!/bin/sh
# Placeholder art with a word: one solid shape each, the word of what the button does in white on it.
# Run once from the repository root (Debian's imagemagick, a CJK font such as fonts-droid-fallback);
# its output in src/main/res/drawable is committed.
set -e
cd "$(dirname "$0")/.."
FONT=${FONT:-$(fc-list :lang=zh file | head -n 1 | cut -d: -f1)}
OUT=src/main/res/drawable

# name shape(oval|rect) width height colour word (a space breaks the line)
make() {
  case $2 in
    oval) shape="ellipse $(($3 / 2)),$(($4 / 2)) $(($3 / 2 - 1)),$(($4 / 2 - 1)) 0,360" ;;
    *) shape="roundrectangle 0,0 $(($3 - 1)),$(($4 - 1)) 12,12" ;;
  esac
  /usr/bin/convert -size "$3x$4" xc:none -fill "$5" -draw "$shape" -font "$FONT" -pointsize "${7:-36}" \
    -fill white -stroke 'rgba(0,0,0,0.6)' -strokewidth 1 -gravity center -interline-spacing -4 \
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
