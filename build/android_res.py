#!/usr/bin/env python3
"""Build step for Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
to target/aar, puts their classes into target/classes, and runs Debian's aapt over the app's
res/ and the AARs' res/ to write R.java for the app and each library package and target/resources.ap_.

usage: android_res.py <basedir> <target>
"""
import os, re, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def main(base, target):
    aars = os.path.join(target, 'aar')
    unpacked = os.path.join(target, 'aar-unpacked')
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        out = os.path.join(unpacked, name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + [os.path.join(out, 'libs', j) for j in
                                                         (os.listdir(os.path.join(out, 'libs')) if os.path.isdir(os.path.join(out, 'libs')) else [])]:
            if os.path.isfile(jar) and jar.endswith('.jar'):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith('.class') and not os.path.exists(os.path.join(classes, entry)):
                            z.extract(entry, classes)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
                m = re.search(r'package="([^"]+)"', f.read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    return subprocess.call(cmd)


if __name__ == '__main__':
    sys.exit(main(sys.argv[1], sys.argv[2]))
