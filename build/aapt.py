#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec "aapt").

Maven puts no AAR on a class path, so this unpacks every AAR that copy-dependencies left in
target/aars/{main,test}: the classes (classes.jar and libs/*.jar) go to target/classes or
target/test-classes, and the resources of the main ones are compiled with the app's own by
Debian's aapt into R sources (target/generated-sources/r) and target/resources.ap_, which
Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
Forms of the AARs' resources that aapt v1 can't read are rewritten in the unpacked copy first.
Classes that still name the old support library's appcompat (jiaozivideoplayer's JZUtils) are
pointed at AndroidX's, as Gradle's jetifier does.

Usage: aapt.py <target dir> <framework-res.apk>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
project = os.path.dirname(os.path.abspath(target))


JETIFIED = {b"android/support/v7/app/AppCompatActivity": b"androidx/appcompat/app/AppCompatActivity",
            b"android/support/v7/view/ContextThemeWrapper": b"androidx/appcompat/view/ContextThemeWrapper"}
# bytes after the tag of each constant pool entry but Utf8 (1), by tag
CONSTANT_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                  17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """The class file with the old support names of JETIFIED in its constant pool replaced."""
    count = int.from_bytes(data[8:10], "big")
    out, i, index = bytearray(data[:10]), 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIED.items():
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            out += data[i:i + 1 + CONSTANT_SIZES[tag]]
            i += 1 + CONSTANT_SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def unpack_jar(data, into):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.endswith("module-info.class"):
                continue
            out = os.path.join(into, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            content = jar.read(name)
            if name.endswith(".class") and b"android/support/v7/" in content:
                content = jetify(content)
            with open(out, "wb") as dst:
                dst.write(content)


def unpack_aars(scope, into, skip=()):
    unpacked = []
    for aar in sorted(glob.glob(os.path.join(target, "aars", scope, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        if name in skip:
            continue
        folder = os.path.join(target, "aar", name)
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
            if os.path.exists(jar):
                unpack_jar(jar, into)
        unpacked.append(name)
    return unpacked


main = unpack_aars("main", os.path.join(target, "classes"))
unpack_aars("test", os.path.join(target, "test-classes"), skip=set(main))

res_dirs, packages = [], []
for name in main:
    folder = os.path.join(target, "aar", name)
    res = os.path.join(folder, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
        # aapt v1 knows no <id name="x"/> in values (an aapt2 form of newer AARs)
        for values in glob.glob(os.path.join(res, "values*", "*.xml")):
            text = open(values, encoding="utf-8").read()
            if "<id name=" in text:
                with open(values, "w", encoding="utf-8") as out:
                    out.write(text.replace("<id name=", '<item type="id" name='))
    r_txt = os.path.join(folder, "R.txt")
    if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
        manifest = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

r_dir = os.path.join(target, "generated-sources", "r")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(project, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-S", os.path.join(project, "src", "main", "res")]
for res in res_dirs:
    command += ["-S", res]
if packages:
    command += ["--extra-packages", ":".join(sorted(set(packages)))]
command += ["-J", r_dir, "-F", os.path.join(target, "resources.ap_")]
sys.exit(subprocess.call(command))
