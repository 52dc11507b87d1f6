#!/usr/bin/env python3
"""The staged build's tool: .ci/tools/stage.py [TAG]. Regenerates R with aapt, find the main files that compile (fixpoint), the test files that
compile against them, and write the pom's <excludes>/<testExcludes>. TAG 'main' (the default) writes pom.xml,
any other tag writes .pom_TAG.xml (then: mvn -B -f .pom_TAG.xml -DbuildDir=target/build_TAG test).
Prints files that compiled in the last committed baseline but do not now (regressions)."""
import subprocess,re,os,sys
tag=sys.argv[1] if len(sys.argv)>1 else 'main'
ROOT=os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
os.chdir(ROOT)
T='target/stage-tools'
if not os.path.exists(T+'/cp.txt'):
    # class paths and the AARs' classes, once (mvn resolves and copies the AARs)
    subprocess.run(f'mkdir -p {T}/aar {T}/aart && mvn -B -q generate-test-resources dependency:build-classpath -Dmdep.outputFile={T}/cp.txt -Dmdep.includeScope=compile >/dev/null && mvn -B -q dependency:build-classpath -Dmdep.outputFile={T}/cp_test.txt -Dmdep.includeScope=test >/dev/null',shell=True,check=True)
    for a in ['support-compat','viewpager','customview','localbroadcastmanager','versionedparcelable']:
        subprocess.run(f'cd {T}/aar && unzip -qo ../../aar/{a}.aar classes.jar && unzip -qo classes.jar -x "META-INF/*" && rm classes.jar',shell=True,check=True)
    subprocess.run(f'cd {T}/aart && unzip -qo ../../aar-test/monitor.aar classes.jar && unzip -qo classes.jar -x "META-INF/*" && rm classes.jar',shell=True,check=True)
W=os.path.abspath(f'{T}/work_{tag}'); subprocess.run(f'rm -rf {W}; mkdir -p {W}/r {W}/cls {W}/tcls',shell=True)
fw='/usr/share/android-framework-res/framework-res.apk'
r=subprocess.run(f'aapt package -f -m --auto-add-overlay -J {W}/r -M brands/melnorex/AndroidManifest.xml -S res -I {fw} --extra-packages com.drateto:com.drateto.securities:com.drateto.finance:com.drateto.finance.widget:com.tcc',shell=True,capture_output=True,text=True)
if r.returncode: print('AAPT FAILED\n'+r.stderr[-3000:]); sys.exit(1)
cp=':'.join(x for x in open(T+'/cp.txt').read().strip().split(':') if not x.endswith('.aar'))+':'+os.path.abspath(T+'/aar')
tcp=':'.join(x for x in open(T+'/cp_test.txt').read().strip().split(':') if not x.endswith('.aar'))+':'+os.path.abspath(T+'/aart')
def find(d): return subprocess.run(f"find {d} -name '*.java'",shell=True,capture_output=True,text=True).stdout.split()
def fix(files,cp,out,log):
    cur=set(files)
    while True:
        open(f'{W}/list','w').write('\n'.join(sorted(cur)))
        subprocess.run(f'rm -rf {out}; mkdir -p {out}',shell=True)
        subprocess.run(f'javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -implicit:none -sourcepath /nonexistent -proc:none -d {out} -cp "{cp}" @{W}/list > {log} 2>&1',shell=True)
        bad=set(re.findall(r'^(\S+\.java):\d+: error',open(log).read(),re.M))
        if not bad: return cur
        cur-=bad
mainf=find('src/main/java')+find('stubs')+find(f'{W}/r')
ok=fix(mainf,cp,f'{W}/cls',f'{W}/main.log')
okm=sorted(f for f in ok if f.startswith('src/main/java/'))
stubs_bad=[f for f in mainf if f.startswith('stubs/') and f not in ok]
tests=find('src/test/java')
okt=fix(tests,cp+':'+tcp+f':{W}/cls',f'{W}/tcls',f'{W}/test.log') if tests else set()
open(f'{T}/compiling_{tag}.txt','w').write('\n'.join(okm)+'\n')
# excludes
root='src/main/java/'
allm=[f[len(root):] for f in find('src/main/java')]; okr=set(f[len(root):] for f in okm)
out=[]
def walk(d):
    files=[f for f in allm if f.startswith(d+'/')]
    if not any(f in okr for f in files): out.append(d+'/**'); return
    out.extend(sorted(f for f in files if '/' not in f[len(d)+1:] and f not in okr))
    for s in sorted(set(f[len(d)+1:].split('/')[0] for f in files if '/' in f[len(d)+1:])): walk(d+'/'+s)
walk('com')
out.extend(f[len('stubs/'):] for f in sorted(stubs_bad))
texcl=sorted(f[len('src/test/java/'):] for f in tests if f not in okt)
t=open('pom.xml').read()
t=re.sub(r'(<excludes>\n)(.*?)(\s*</excludes>)',lambda m:m.group(1)+''.join(f'            <exclude>{o}</exclude>\n' for o in out).rstrip('\n')+m.group(3),t,flags=re.S)
t=re.sub(r'(<testExcludes>)(.*?)(\s*</testExcludes>)',lambda m:m.group(1)+''.join(f'\n            <testExclude>{o}</testExclude>' for o in texcl)+m.group(3),t,flags=re.S)
open('pom.xml' if tag=='main' else f'.pom_{tag}.xml','w').write(t)
base=T+'/compiling_baseline.txt'
reg=[]
if os.path.exists(base):
    reg=sorted(set(l.strip() for l in open(base) if l.strip())-set(okm))
print(f'main compiling: {len(okm)} of {len(allm)}; stubs not compiling: {stubs_bad}; tests compiling: {len(okt)} of {len(tests)}; excluded tests: {texcl}')
if reg: print('REGRESSIONS (compiled in baseline, not now):\n  '+'\n  '.join(reg))
print('logs: '+W+'/main.log (last iteration only)')
