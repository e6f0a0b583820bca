#!/usr/bin/env python3
"""Writes src/main/res/values/core_sw_dimens.xml: every dimen that cn/ralneza/android/base/sw/R.java names,
base_*_dp_N = N dp, base_*_sp_N = N sp, base_sw_dp_m_N = -N dp, base_sw_base_dpi = 360 dp (the design width)."""
import os
import re

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
r_java = open(os.path.join(BASE, "src/main/java/cn/ralneza/android/base/sw/R.java"), encoding="utf-8").read()
names = re.findall(r"int (base_[a-z_0-9]+)=", r_java)
lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for name in names:
    if name == "base_sw_base_dpi":
        value = "360dp"
    else:
        m = re.fullmatch(r"base_(?:sw|land)_(?:read_)?(dp|sp)_(m_)?(\d+)", name)
        unit, minus, n = m.group(1), m.group(2), m.group(3)
        value = ("-" if minus else "") + n + unit
    lines.append('    <dimen name="%s">%s</dimen>' % (name, value))
lines.append("</resources>")
open(os.path.join(BASE, "src/main/res/values/core_sw_dimens.xml"), "w", encoding="utf-8").write("\n".join(lines) + "\n")
