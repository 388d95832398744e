/* Stand-in for the game's native library RelayLib (outside code): the natives that the plug-in's
 * Java declares. The path, SD-state and battery calls print what they got to stderr, where the
 * game would take them in; restoreApk hands on to Debian's bspatch (package bsdiff). */
#include <jni.h>
#include <stdio.h>
#include <sys/wait.h>
#include <unistd.h>

static void print_string(JNIEnv *env, const char *name, jstring value)
{
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    fprintf(stderr, "RelayLib %s: %s\n", name, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT void JNICALL Java_com_bravilor_game_dir_QGDir_setSDPath(JNIEnv *env, jclass cls, jstring path)
{
    print_string(env, "setSDPath", path);
}

JNIEXPORT void JNICALL Java_com_bravilor_game_dir_QGDir_setAppPath(JNIEnv *env, jclass cls, jstring path)
{
    print_string(env, "setAppPath", path);
}

JNIEXPORT void JNICALL Java_com_bravilor_game_dir_QGDir_setWritablePath(JNIEnv *env, jclass cls, jstring path)
{
    print_string(env, "setWritablePath", path);
}

JNIEXPORT void JNICALL Java_com_bravilor_game_dir_QGDir_setCachePath(JNIEnv *env, jclass cls, jstring path)
{
    print_string(env, "setCachePath", path);
}

JNIEXPORT void JNICALL Java_com_bravilor_game_dir_QGDir_notifySDState(JNIEnv *env, jclass cls, jboolean exist)
{
    fprintf(stderr, "RelayLib notifySDState: %s\n", exist ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_bravilor_game_device_QGDeviceService_OnBetteryChange(JNIEnv *env, jclass cls, jint level)
{
    fprintf(stderr, "RelayLib OnBetteryChange: %d\n", (int) level);
}

/* bspatch OLD NEW PATCH; true only when bspatch exits 0 */
JNIEXPORT jboolean JNICALL Java_com_bravilor_game_dir_InstallApk_restoreApk(JNIEnv *env, jclass cls,
        jstring srcApk, jstring destApk, jstring diffApk)
{
    const char *src = (*env)->GetStringUTFChars(env, srcApk, NULL);
    const char *dest = (*env)->GetStringUTFChars(env, destApk, NULL);
    const char *diff = (*env)->GetStringUTFChars(env, diffApk, NULL);
    int status = -1;
    pid_t pid = fork();
    if (pid == 0) {
        execlp("bspatch", "bspatch", src, dest, diff, (char *) NULL);
        _exit(127);
    }
    if (pid > 0)
        waitpid(pid, &status, 0);
    (*env)->ReleaseStringUTFChars(env, srcApk, src);
    (*env)->ReleaseStringUTFChars(env, destApk, dest);
    (*env)->ReleaseStringUTFChars(env, diffApk, diff);
    return pid > 0 && WIFEXITED(status) && WEXITSTATUS(status) == 0;
}
