#!/usr/bin/env python3
"""Unpacks the AAR dependencies and builds the app's resources with Debian's aapt.

Run by Maven in generate-sources (see pom.xml). Each AAR's classes go to target/classes, its
resources are copied with the fixes aapt v1 needs, then aapt generates R for every package
and target/resources.ap_, and Robolectric's test_config.properties is written.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else os.path.join(base, "target"))
classes = os.path.join(target, "classes")
work = os.path.join(target, "aar-unpacked")
r_out = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
own_packages = ["com.vallavel.alliance.core", "com.vallavel.alliance.sdks.ticketmaster", "com.dranotix.tickets"]
LSTAR = 16844359

os.makedirs(classes, exist_ok=True)
shutil.rmtree(r_out, ignore_errors=True)
os.makedirs(r_out)

def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
    return text

packages = []
macros = {}
res_dirs = []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(work, name)
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jar = os.path.join(dest, "classes.jar")
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes)
    m = re.search(r'package="([^"]+)"', open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read())
    res = os.path.join(dest, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    packages.append(m.group(1))
    fixed = os.path.join(dest, "res-fixed")
    for folder in sorted(os.listdir(res)):
        q = re.search(r"-v(\d+)", folder)
        if q and int(q.group(1)) >= 30:
            continue
        for f in sorted(os.listdir(os.path.join(res, folder))):
            src = os.path.join(res, folder, f)
            out = os.path.join(fixed, folder, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy(src, out)
                continue
            text = open(src, encoding="utf-8").read()
            for mname, mval in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[mname] = mval
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            if folder.startswith("values"):
                text = fix_values(text)
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            open(out, "w", encoding="utf-8").write(text)
    res_dirs.append(fixed)

for fixed in res_dirs:
    for path in glob.glob(os.path.join(fixed, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        if "@macro/" in text:
            text = re.sub(r"@macro/([\w.]+)", lambda mm: macros[mm.group(1)], text)
            open(path, "w", encoding="utf-8").write(text)

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
       "-M", manifest, "-S", os.path.join(base, "src", "main", "res")]
for fixed in res_dirs:
    cmd += ["-S", fixed]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", framework, "-J", r_out, "-F", os.path.join(target, "resources.ap_"),
        "--extra-packages", ":".join(sorted(set(packages + own_packages)))]
subprocess.run(cmd, check=True)

# aapt dropped android:lStar (framework-res is API 29); put it back into each styleable that had it.
for rjava in glob.glob(os.path.join(r_out, "**", "R.java"), recursive=True):
    text = open(rjava, encoding="utf-8").read()
    m = re.search(r"public static final int\[\] ColorStateListItem = \{\s*([^}]*)\};", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        continue
    ids = [int(x, 16) if x.strip().startswith("0x") else int(x) for x in m.group(1).replace("\n", "").split(",") if x.strip()]
    names = {}
    for fm in re.finditer(r"public static int ColorStateListItem_(\w+) = (\d+);", text):
        names[int(fm.group(2))] = fm.group(1)
    entries = [(ids[i], names[i]) for i in range(len(ids))] + [(LSTAR, "android_lStar")]
    entries.sort()
    array = ", ".join("0x%08x" % e[0] for e in entries)
    text = re.sub(r"\s*public static int ColorStateListItem_\w+ = \d+;", "", text)
    fields = "".join("\n        public static int ColorStateListItem_%s = %d;" % (e[1], i) for i, e in enumerate(entries))
    text = text.replace(m.group(0), "public static final int[] ColorStateListItem = { %s };%s" % (array, fields))
    open(rjava, "w", encoding="utf-8").write(text)

config = os.path.join(classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_merged_assets=%s\n" % assets)
