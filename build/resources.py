#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (no Android Gradle plugin here).

Unpacks the AARs that Maven copied to target/aars/{main,test}: their classes go to
target/classes (test-only ones to target/test-classes), their res to target/exploded, rewritten
to what Debian's aapt (v1) reads. Then aapt links src/main/res with them into
target/resources.ap_ (what Robolectric loads) and writes R for com.velverio.uniid; each library
gets its own R, with the final ids, from its R.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
exploded = os.path.join(target, 'exploded')
gen_r = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(exploded, ignore_errors=True)
shutil.rmtree(gen_r, ignore_errors=True)
os.makedirs(gen_r)


def unpack_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with zipfile.ZipFile(z.open(name)) as jar:
                    for entry in jar.namelist():
                        if entry.endswith('.class') or entry.endswith('.kotlin_module'):
                            jar.extract(entry, out)


def rewrite(path, values):
    text = open(path, encoding='utf-8').read()
    if values:
        text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
        # android:lStar is newer than the framework aapt links against: a local attr stands in.
        text = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="lStar"/>')
        text = re.sub(r'<attr\s+format="[^"]*"\s+name="android:', '<attr name="android:', text)
        text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    else:
        text = text.replace('"@id/', '"@+id/')
    open(path, 'w', encoding='utf-8').write(text)


libraries = []  # (package, R.txt text)
main_aars = set(os.listdir(os.path.join(target, 'aars', 'main')))
for scope, classes in (('main', 'classes'), ('test', 'test-classes')):
    folder = os.path.join(target, 'aars', scope)
    for aar in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if scope != 'main' and aar in main_aars:
            continue
        path = os.path.join(folder, aar)
        unpack_classes(path, os.path.join(target, classes))
        if scope != 'main':
            continue
        out = os.path.join(exploded, aar[:-4])
        with zipfile.ZipFile(path) as z:
            z.extractall(out, [n for n in z.namelist()
                               if n.startswith('res/') or n in ('R.txt', 'AndroidManifest.xml')])
        manifest = os.path.join(out, 'AndroidManifest.xml')
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        rtxt = os.path.join(out, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt):
            libraries.append((package, open(rtxt, encoding='utf-8').read()))
        for root, _, files in os.walk(os.path.join(out, 'res')):
            for f in files:
                if f.endswith('.xml'):
                    rewrite(os.path.join(root, f), os.path.basename(root).startswith('values'))

res_dirs = [os.path.join(base, 'src/main/res')] + sorted(
    os.path.join(exploded, d, 'res') for d in os.listdir(exploded)
    if os.path.isdir(os.path.join(exploded, d, 'res')))
symbols = os.path.join(target, 'symbols')
os.makedirs(symbols, exist_ok=True)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen_r, '--output-text-symbols', symbols,
           '-F', os.path.join(target, 'resources.ap_')]
for d in res_dirs:
    command += ['-S', d]
subprocess.run(command, check=True)

# Final ids by (type, name) from aapt's table.
final = {}
for line in open(os.path.join(symbols, 'R.txt'), encoding='utf-8'):
    kind, rtype, name, value = line.strip().split(' ', 3)
    final[(rtype, name)] = (kind, value)

written = set()
for package, text in libraries + [('androidx.databinding.library', '')]:
    if package in written or package == 'com.velverio.uniid':
        continue
    written.add(package)
    classes = {}
    wanted = [l.split(' ', 3)[1:3] for l in text.splitlines() if l.strip()] or \
             [list(k) for k in final if k[0] != 'styleable']
    for rtype, name in wanted:
        field = name
        if (rtype, name) not in final:
            name = name.replace('_android_lStar', '_lStar')
        if (rtype, name) not in final:
            continue
        kind, value = final[(rtype, name)]
        if kind == 'int[]':
            value = '{ ' + value.strip('{} ') + ' }'
        classes.setdefault(rtype, []).append(f'    public static {kind} {field} = {value};')
    folder = os.path.join(gen_r, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as out:
        out.write(f'package {package};\n\npublic final class R {{\n')
        for rtype, fields in sorted(classes.items()):
            out.write(f'  public static final class {rtype} {{\n' + '\n'.join(fields) + '\n  }\n')
        out.write('}\n')
