#!/usr/bin/env python3
"""Android step of the Maven build (run by exec-maven-plugin in generate-sources).
1. every AAR (target/aars/*.aar, copied by maven-dependency-plugin) unpacked; its classes.jar and
   libs/*.jar extracted into target/classes (each META-INF/*.kotlin_module kept under a unique name);
2. every AAR's res/ copied to target/res-libs/, minus what Debian's aapt (API 29 framework)
   cannot link: res dirs for API 30+ and references to android: resources that API 29 lacks;
3. aapt: src/main/res + AndroidManifest + library res -> target/resources.apk, R.java for the app
   package, every library package and the extra app packages -> target/generated-sources/r;
4. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources).
Usage: android-res.py BASEDIR EXTRA_PACKAGES(colon-separated)"""
import os, re, shutil, subprocess, sys, zipfile

base, extra_app = sys.argv[1], sys.argv[2]
T = os.path.join(base, 'target')
FW = '/usr/share/android-framework-res/framework-res.apk'
aars = []
for n in sorted(os.listdir(os.path.join(T, 'aars'))):      # AARs copied by maven-dependency-plugin
    d = os.path.join(T, 'aar', n[:-4]); aars.append(d)
    if not os.path.isdir(d):
        with zipfile.ZipFile(os.path.join(T, 'aars', n)) as z: z.extractall(d)

# 1. classes
cls = os.path.join(T, 'classes'); os.makedirs(os.path.join(cls, 'META-INF'), exist_ok=True)
from_aars = set()
for d in aars:
    jars = [os.path.join(d, 'classes.jar')] + [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs')))] if os.path.isdir(os.path.join(d, 'libs')) else [os.path.join(d, 'classes.jar')]
    for i, j in enumerate(x for x in jars if os.path.exists(x)):
        with zipfile.ZipFile(j) as z:
            for e in z.infolist():
                n = e.filename
                if e.is_dir() or n.upper() in ('META-INF/MANIFEST.MF',) or n.endswith(('.SF', '.RSA', '.DSA')): continue
                if n.startswith('META-INF/') and n.endswith('.kotlin_module'):
                    n = f'META-INF/{os.path.basename(d)}-{i}-{os.path.basename(n)}'
                out = os.path.join(cls, n); os.makedirs(os.path.dirname(out), exist_ok=True); from_aars.add(out)
                with open(out, 'wb') as f: f.write(z.read(e))

for r, _, fs in os.walk(cls):                                  # the app's own classes of an earlier build
    for f in fs:
        if os.path.join(r, f) not in from_aars: os.remove(os.path.join(r, f))

# 2. library resources, filtered for aapt + API 29 framework
known = set()
dump = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:([a-z-]+)/([A-Za-z0-9_.]+)', dump):
    known.add((m.group(1), m.group(2)))
known_attr = {n for t, n in known if t == 'attr'}

def ok_ref(t, n): return (t, n) in known
REF = re.compile(r'[@?]android:(?:([a-z-]+)/)?([A-Za-z0-9_.]+)')
def bad_refs(s):
    return [m for m in REF.finditer(s) if not ok_ref(m.group(1) or 'attr', m.group(2))]

STYLE_ATTR = re.compile(r'<attr\s+([^>]*?)name="android:([A-Za-z0-9_]+)"([^>]*?)/>')
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
macros = {}
ITEM = re.compile(r'<item\s+name="([^"]*)"[^>]*?(?:/>|>.*?</item>)', re.S)
XATTR = re.compile(r'\s+android:([A-Za-z0-9_]+)\s*=\s*"([^"]*)"')

def style_attr(m):
    # android:X inside declare-styleable: a known X must not carry a format (aapt1: "already defined");
    # an X newer than API 29 becomes a local attr android_X so R.styleable.*_android_X still exists
    if m.group(2) in known_attr: return f'<attr name="android:{m.group(2)}"/>'
    fmt = re.search(r'format="[^"]*"', m.group(1) + m.group(3))
    return f'<attr name="android_{m.group(2)}" {fmt.group(0) if fmt else chr(32).join(["format=" + chr(34) + "reference|string|integer|boolean|color|float|dimension|fraction" + chr(34)])}/>'

def fix_values(s):
    s = MACRO.sub('', s)                                       # aapt1 has no <macro>: inlined below
    s = re.sub(r'<id\s+name=', '<item type="id" name=', s)    # aapt1 wants <item type="id">
    s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)  # aapt1: no % in <dimen>
    s = STYLE_ATTR.sub(style_attr, s)
    def item(m):
        name = m.group(1)
        if name.startswith('android:') and name[8:] not in known_attr: return ''
        return '' if bad_refs(m.group(0)) else m.group(0)
    s = ITEM.sub(item, s)
    # plain values (<color name="x">@android:color/system_..</color> etc.) with unknown refs
    s = re.sub(r'<(color|dimen|string|integer|bool|drawable)\s+name="[^"]*"[^>]*>([^<]*)</\1>',
               lambda m: '' if bad_refs(m.group(2)) else m.group(0), s)
    return s

def inline_macros(s):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)

def fix_xml(s):
    s = s.replace('"@id/', '"@+id/')                           # aapt1: no forward refs to ids
    def attr(m):
        if m.group(1) not in known_attr or bad_refs(m.group(2)): return ''
        return m.group(0)
    s = XATTR.sub(attr, s)
    return re.sub(r'(\s[a-zA-Z]+:[A-Za-z0-9_]+)\s*=\s*"([^"]*)"', lambda m: '' if bad_refs(m.group(2)) else m.group(0), s)

libres = os.path.join(T, 'res-libs'); shutil.rmtree(libres, ignore_errors=True)
res_dirs, packages = [], []
for d in aars:                                                   # collect <macro> definitions first
    for f in [os.path.join(r, x) for r, _, fs in os.walk(os.path.join(d, 'res')) for x in fs if x.endswith('.xml') and '/values' in r]:
        for m in MACRO.finditer(open(f, encoding='utf-8').read()): macros[m.group(1)] = m.group(2).strip()
for d in aars:
    mf = os.path.join(d, 'AndroidManifest.xml')
    if os.path.exists(mf):
        m = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8').read())
        if m and m.group(1) not in packages: packages.append(m.group(1))
    src = os.path.join(d, 'res')
    if not os.path.isdir(src): continue
    dst = os.path.join(libres, os.path.basename(d))
    for sub in os.listdir(src):
        v = re.search(r'-v(\d+)(?:-|$)', sub)
        if v and int(v.group(1)) > 29: continue          # API 30+ only: unknown to API 29 aapt
        os.makedirs(os.path.join(dst, sub))
        for f in os.listdir(os.path.join(src, sub)):
            p, q = os.path.join(src, sub, f), os.path.join(dst, sub, f)
            if f.endswith('.xml'):
                s = inline_macros(open(p, encoding='utf-8').read())
                s = fix_values(s) if sub.startswith('values') else fix_xml(s)
                open(q, 'w', encoding='utf-8').write(s)
            else:
                shutil.copyfile(p, q)
    if os.path.isdir(dst): res_dirs.append(dst)

# 3. aapt
gen = os.path.join(T, 'generated-sources', 'r'); shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
apk = os.path.join(T, 'resources.apk')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
extra = [p for p in packages + extra_app.split(':') if p and p != app_pkg]
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', FW, '-F', apk, '-J', gen, '--extra-packages', ':'.join(extra),
       '-S', os.path.join(base, 'src', 'main', 'res')]
for r in res_dirs: cmd += ['-S', r]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets): cmd += ['-A', assets]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr); sys.exit('aapt failed')

# 3b. slim R: the app package keeps the full R (nested classes made non-final); every other
#     package gets empty subclasses of it (static fields are found through the superclass)
app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
txt = open(app_r).read()
nested = re.findall(r'public static final class (\w+) \{', txt)
open(app_r, 'w').write(re.sub(r'public static final class (\w+) \{', r'public static class \1 {', txt))
for p in extra:
    f = os.path.join(gen, *p.split('.'), 'R.java')
    body = ''.join(f'    public static final class {n} extends {app_pkg}.R.{n} {{}}\n' for n in nested)
    open(f, 'w').write(f'package {p};\n\npublic final class R {{\n{body}}}\n')

# 4. Robolectric binary-resources config
cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools'); os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
            f'android_merged_assets={assets}\nandroid_custom_package={app_pkg}\n')
print(f'android-res: {len(aars)} AARs, {len(res_dirs)} res dirs, R for {len(extra) + 1} packages -> {apk}')
