/*
 * Stand-in for the app's native library. App.onCreate loads it by a name the tree leaves blank
 * (System.loadLibrary(""), i.e. "lib.so" on Linux); that library is not in the tree. This one
 * only answers the JVM's load call (JNI_OnLoad, JNI version 1.6), so the start goes on. Built by
 * the build (pom.xml, gcc) into target/native, which is on java.library.path of the tests and of
 * the start.
 */
__attribute__((visibility("default"))) int JNI_OnLoad(void *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return 0x00010006;
}
