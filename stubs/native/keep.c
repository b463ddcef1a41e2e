/*
 * Stand-in for the app's missing native library "native-lib" (loaded by utilities/Keep).
 * It is not the product's library: every answer is this machine's own setting, read from a
 * properties file (KEEP_SETTINGS, else stubs/native/keep.properties below the working folder),
 * keyed by the name of the native method, e.g. "get1Native=...". An absent key answers "".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring answer(JNIEnv *env, const char *key) {
    const char *path = getenv("KEEP_SETTINGS");
    char line[4096];
    char value[4096] = "";
    FILE *file = fopen(path ? path : "stubs/native/keep.properties", "r");
    if (file) {
        size_t len = strlen(key);
        while (fgets(line, sizeof line, file)) {
            if (strncmp(line, key, len) == 0 && line[len] == '=') {
                strncpy(value, line + len + 1, sizeof value - 1);
                value[strcspn(value, "\r\n")] = 0;
                break;
            }
        }
        fclose(file);
    }
    return (*env)->NewStringUTF(env, value);
}

#define KEEP(name) \
    JNIEXPORT jstring JNICALL Java_ir_drasaza_hamrahcard_utilities_Keep_##name(JNIEnv *env, jclass c) { \
        return answer(env, #name); \
    }

KEEP(fbIdFromJNI) KEEP(fbKeyFromJNI) KEEP(passwordFromJNI)
KEEP(get1Native) KEEP(get2Native) KEEP(get3Native) KEEP(get4Native) KEEP(get5Native)
KEEP(get6Native) KEEP(get7Native) KEEP(get8Native) KEEP(get9Native) KEEP(get10Native)
KEEP(get11Native) KEEP(get12Native) KEEP(get13Native) KEEP(get14Native) KEEP(get15Native)
KEEP(get16Native) KEEP(get17Native) KEEP(get18Native) KEEP(get19Native) KEEP(get20Native)
KEEP(get21Native) KEEP(get22Native) KEEP(get23Native) KEEP(get24Native)
