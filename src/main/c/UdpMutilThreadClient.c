/*
 * Native side of com.socket.support.UdpClientMutilThread (library "UdpMutilThreadClient").
 * init(ip) keeps the device's address; start() opens a UDP socket, sends one datagram to
 * ip:9004 and starts a thread that hands every datagram that comes back to callBack(byte[], int);
 * stop() ends the thread; release() closes the socket and frees what init kept.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define UDP_PORT 9004
#define BUFFER_SIZE 65536

static JavaVM *jvm;
static jobject client;
static char *device_ip;
static int sock = -1;
static pthread_t receiver;
static volatile int running;

static void *receive_loop(void *arg) {
    JNIEnv *env;
    unsigned char *buffer = malloc(BUFFER_SIZE);
    (void) arg;
    if ((*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL) != JNI_OK) {
        free(buffer);
        return NULL;
    }
    jclass cls = (*env)->GetObjectClass(env, client);
    jmethodID callBack = (*env)->GetMethodID(env, cls, "callBack", "([BI)V");
    while (running) {
        ssize_t len = recv(sock, buffer, BUFFER_SIZE, 0);
        if (len <= 0 || !running) {
            continue;
        }
        jbyteArray data = (*env)->NewByteArray(env, (jsize) len);
        (*env)->SetByteArrayRegion(env, data, 0, (jsize) len, (const jbyte *) buffer);
        (*env)->CallVoidMethod(env, client, callBack, data, (jint) len);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteLocalRef(env, data);
    }
    (*env)->DeleteLocalRef(env, cls);
    (*jvm)->DetachCurrentThread(jvm);
    free(buffer);
    return NULL;
}

static void stop_receiver(void) {
    if (running) {
        running = 0;
        pthread_join(receiver, NULL);
    }
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_init(JNIEnv *env, jobject self, jstring ip) {
    const char *chars = (*env)->GetStringUTFChars(env, ip, NULL);
    free(device_ip);
    device_ip = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, ip, chars);
    (*env)->GetJavaVM(env, &jvm);
    if (client != NULL) {
        (*env)->DeleteGlobalRef(env, client);
    }
    client = (*env)->NewGlobalRef(env, self);
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_start(JNIEnv *env, jobject self) {
    struct sockaddr_in addr;
    struct timeval timeout = {0, 200000};
    static const char hello[] = "start";
    (void) env;
    (void) self;
    if (device_ip == NULL || running) {
        return;
    }
    if (sock < 0) {
        sock = socket(AF_INET, SOCK_DGRAM, 0);
        if (sock < 0) {
            return;
        }
        /* the receive timeout lets the thread see stop() */
        setsockopt(sock, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof(timeout));
    }
    memset(&addr, 0, sizeof(addr));
    addr.sin_family = AF_INET;
    addr.sin_port = htons(UDP_PORT);
    if (inet_pton(AF_INET, device_ip, &addr.sin_addr) != 1) {
        return;
    }
    running = 1;
    if (pthread_create(&receiver, NULL, receive_loop, NULL) != 0) {
        running = 0;
        return;
    }
    sendto(sock, hello, sizeof(hello) - 1, 0, (struct sockaddr *) &addr, sizeof(addr));
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_stop(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    stop_receiver();
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_release(JNIEnv *env, jobject self) {
    (void) self;
    stop_receiver();
    if (sock >= 0) {
        close(sock);
        sock = -1;
    }
    free(device_ip);
    device_ip = NULL;
    if (client != NULL) {
        (*env)->DeleteGlobalRef(env, client);
        client = NULL;
    }
}
