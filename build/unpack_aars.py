"""Takes classes.jar out of each AAR that maven-dependency-plugin copied to target/aars.

The support library's classes go into target/classes, where javac and the tests find them;
androidx.test:monitor (a test-only AAR of Robolectric's) goes to target/test-libs/monitor.jar.
"""
import io, os, sys, zipfile

target = sys.argv[1]
for name in sorted(os.listdir(os.path.join(target, "aars"))):
    if not name.endswith(".aar"):
        continue
    with zipfile.ZipFile(os.path.join(target, "aars", name)) as aar:
        if "classes.jar" not in aar.namelist():
            continue
        data = aar.read("classes.jar")
    if name.startswith("androidx.test.monitor-"):
        with open(os.path.join(target, "test-libs", "monitor.jar"), "wb") as out:
            out.write(data)
    else:
        zipfile.ZipFile(io.BytesIO(data)).extractall(os.path.join(target, "classes"))
