#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin).

1. Stages the sources to compile into target/src: every file of src/main/java except those named in
   tools/out-of-build.txt (the sources still out of the build) and the first commit's R.java files,
   whose ids are kept by the public.xml below and whose classes aapt makes anew (README).
2. Unpacks the AARs that maven-dependency-plugin copied to target/aar: classes.jar and libs/*.jar into
   target/classes (target/test-classes for test scope; Java 7 class files without stack maps marked Java 6),
   res into target/aar-res with the four rewrites that Debian's aapt 1 needs.
3. Pins the ids of the first commit's R.java files with a generated values/public.xml (one entry for each
   resource that exists), runs aapt into the resource apk that Robolectric loads, and writes R.java for
   the AARs' packages (their own symbols) and for each project package whose R the code names (all symbols).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE, TARGET = sys.argv[1], sys.argv[2]
JAVA = os.path.join(BASE, "src/main/java")
KAPT_PACKAGE = "com/jaltetro/lib/downloader/database/"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def read_out_list():
    path = os.path.join(BASE, "tools/out-of-build.txt")
    out = set()
    if os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                out.add(line)
    return out


def stage_sources():
    out = read_out_list()
    for old in ("src", "kapt-src"):
        shutil.rmtree(os.path.join(TARGET, old), ignore_errors=True)
    for root, _, files in os.walk(JAVA):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), JAVA)
            if rel in out or name == "R.java":
                continue
            # Room's kapt sees only the package whose _Impl is missing; Maven adds target/src after it.
            kapt = rel.startswith(KAPT_PACKAGE)
            dest = os.path.join(TARGET, "kapt-src" if kapt else "src")
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            os.link(os.path.join(root, name), os.path.join(dest, rel))


def rewrite_res(res_dir):
    for root, _, files in os.walk(res_dir):
        kind = os.path.basename(root)
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            text = open(path, encoding="utf-8").read()
            new = text
            if kind.startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
            if kind.startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def old_verifier(path):
    """A Java 7 class file without stack maps (the WeChat SDK's, as its obfuscator wrote them) fails the JVM's
    verifier; marked Java 6, the same bytecode is checked by type inference instead, as Java 6 files are."""
    with open(path, "r+b") as f:
        data = f.read()
        if data[6:8] == b"\x00\x33" and b"StackMapTable" not in data:
            f.seek(7)
            f.write(b"\x32")


def unpack_aars():
    aar_root = os.path.join(TARGET, "aar")
    res_root = os.path.join(TARGET, "aar-res")
    packages = {}
    for scope in sorted(os.listdir(aar_root)) if os.path.isdir(aar_root) else []:
        classes = os.path.join(TARGET, "test-classes" if scope == "test" else "classes")
        for aar in sorted(os.listdir(os.path.join(aar_root, scope))):
            name = aar[:-4]
            stamp = os.path.join(TARGET, "aar-stamps-3", scope + "-" + name)  # -3: class versions lowered
            with zipfile.ZipFile(os.path.join(aar_root, scope, aar)) as z:
                manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
                pkg = re.search(r'package="([^"]+)"', manifest).group(1)
                has_res = any(n.startswith("res/") and not n.endswith("/") for n in z.namelist())
                rtxt = z.read("R.txt").decode("utf-8", "replace") if "R.txt" in z.namelist() else ""
                packages[pkg] = (name if has_res else None, rtxt)
                if os.path.exists(stamp):
                    continue
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        import io
                        with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                            for member in jar.namelist():
                                # .kotlin_module files let kotlinc find top-level functions (lifecycleScope, viewModels, ...)
                                if (member.endswith(".class") and not member.startswith("META-INF/")) or member.endswith(".kotlin_module"):
                                    jar.extract(member, classes)
                                    if member.endswith(".class"):
                                        old_verifier(os.path.join(classes, member))
                if has_res:
                    dest = os.path.join(res_root, name)
                    shutil.rmtree(dest, ignore_errors=True)
                    for entry in z.namelist():
                        if entry.startswith("res/") and not entry.endswith("/"):
                            target = os.path.join(dest, entry[4:])
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, "wb") as f:
                                f.write(z.read(entry))
                    rewrite_res(dest)
            os.makedirs(os.path.dirname(stamp), exist_ok=True)
            open(stamp, "w").close()
    return packages


def first_commit_ids():
    ids = {}
    for root, _, files in os.walk(JAVA):
        if "R.java" not in files:
            continue
        text = open(os.path.join(root, "R.java"), encoding="utf-8").read()
        kind = None
        for m in re.finditer(r"class\s+(\w+)\s*\{|int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", text):
            if m.group(1):
                kind = m.group(1)
            elif kind not in ("styleable", "attr", "anim"):
                # aapt 1 requires attr to be the first type (0x7f01): attr and anim (0x7f04, 0x7f01 in the
                # first commit) get new ids; no code names those two types by number.
                ids[(kind, m.group(2))] = int(m.group(3), 0)
    return ids


def aapt(res_dirs, apk, rdir, symbols, extra=()):
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", rdir, "-F", apk, "--output-text-symbols", symbols]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += list(extra)
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    return os.path.join(symbols, "R.txt")


def parse_rtxt(text):
    rows = []
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            rows.append(tuple(parts))
    return rows


def write_r(pkg, rows, out_dir):
    by_kind = {}
    for java_type, kind, name, value in rows:
        by_kind.setdefault(kind, []).append((java_type, name, value))
    lines = ["package %s;" % pkg, "", "public final class R {"]
    for kind in sorted(by_kind):
        lines.append("  public static final class %s {" % kind)
        for java_type, name, value in by_kind[kind]:
            if java_type == "int[]":
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
            if kind == "styleable" and name == "ColorStateListItem_lStar":
                lines.append("    public static final int ColorStateListItem_android_lStar = %s;" % value)
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def project_r_packages(aar_packages, used):
    names = set()
    ref = re.compile(r"\b((?:[a-z_][A-Za-z0-9_]*\.)+[a-z_][A-Za-z0-9_]*)\.R\b")
    roots = [JAVA, os.path.join(BASE, "stubs")]
    for top in roots:
        for root, _, files in os.walk(top):
            for name in files:
                if not name.endswith((".kt", ".java")):
                    continue
                text = open(os.path.join(root, name), encoding="utf-8", errors="replace").read()
                m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
                pkg = m.group(1) if m else None
                if name == "R.java" and pkg:
                    names.add(pkg)
                names.update(ref.findall(text))
                used.update(re.findall(r"R\.(\w+)\.(\w+)", text))
                if pkg and re.search(r"(?<![\w.])R\.(string|id|layout|drawable|color|dimen|style|raw|attr|"
                                     r"styleable|anim|mipmap|xml|menu|array|font|integer|bool)\b", text):
                    names.add(pkg)
    return {n for n in names if n not in aar_packages and not n.startswith(("android.", "java."))}


def main():
    stage_sources()
    aar_packages = unpack_aars()
    res_dirs = [os.path.join(BASE, "src/main/res")]
    res_dirs += [os.path.join(TARGET, "aar-res", n) for n, _ in aar_packages.values() if n]
    os.makedirs(res_dirs[0], exist_ok=True)

    # First pass: which resources exist; second pass: with the first commit's ids pinned.
    public_dir = os.path.join(TARGET, "public-res")
    shutil.rmtree(public_dir, ignore_errors=True)
    apk = os.path.join(TARGET, "app-res.apk")
    symbols = aapt(res_dirs, apk, os.path.join(TARGET, "r-tmp"), os.path.join(TARGET, "r-txt"))
    existing = {(k, n) for _, k, n, _ in parse_rtxt(open(symbols).read())}
    pinned = first_commit_ids()
    entries = ['  <public type="%s" name="%s" id="0x%08x"/>' % (k, n, v)
               for (k, n), v in sorted(pinned.items(), key=lambda e: e[1]) if (k, n) in existing]
    os.makedirs(os.path.join(public_dir, "values"))
    with open(os.path.join(public_dir, "values", "public.xml"), "w") as f:
        # aapt 1 reads public.xml before the layouts: an id made only by a layout's "@+id/" is declared here.
        ids = ['  <item type="id" name="%s"/>' % n for (k, n) in sorted(pinned) if k == "id" and (k, n) in existing]
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(ids + entries))
    symbols = aapt([public_dir] + res_dirs, apk, os.path.join(TARGET, "r-tmp"), os.path.join(TARGET, "r-txt"))
    rows = parse_rtxt(open(symbols).read())

    out_dir = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(out_dir, ignore_errors=True)
    index = {(k, n): (t, v) for t, k, n, v in rows}
    for pkg, (_, rtxt) in aar_packages.items():
        own = [(index[(k, n)][0], k, n, index[(k, n)][1]) for _, k, n, _ in parse_rtxt(rtxt) if (k, n) in index]
        if own:
            write_r(pkg, own, out_dir)
    # A project package's R holds every symbol that the sources name (R.<type>.<name>).
    used = set()
    packages = project_r_packages(aar_packages, used)
    own = [r for r in rows if (r[1], r[2]) in used]
    for pkg in sorted(packages):
        write_r(pkg, own, out_dir)


main()
