/*
 * Stand-in for libSpmsToolsLib.so, the measurement SDK's native throughput library, which can't
 * be had here. It implements the three calls SpmsTools makes (jniGetApiVer, jniStartMeasure,
 * jniCancelMeasure): a timed transfer over TCP to the measurement server named by the
 * authentication answer (here the stand-in server's plain-HTTP loopback listener, GET
 * /speed/download?size=N and POST /speed/upload), reported as key/value pairs in retparam.
 * Built by the pom with gcc -shared -fPIC into ${project.build.directory}/libSpmsToolsLib.so.
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define API_VERSION 1
/* bytes moved by one measurement */
#define TRANSFER_SIZE (4 * 1024 * 1024)

static volatile int cancelled;

static double now_seconds(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static void put_result(JNIEnv *env, jobjectArray retparam, int *slot, const char *key, double value) {
    char text[32];
    snprintf(text, sizeof text, "%.3f", value);
    (*env)->SetObjectArrayElement(env, retparam, (*slot)++, (*env)->NewStringUTF(env, key));
    (*env)->SetObjectArrayElement(env, retparam, (*slot)++, (*env)->NewStringUTF(env, text));
}

/* Connects to host:port with a timeout of timeout_sec on each read and write; -1 on failure. */
static int open_connection(const char *host, int port, int timeout_sec) {
    char service[16];
    struct addrinfo hints = {0}, *addresses, *address;
    struct timeval timeout = {timeout_sec, 0};
    int fd = -1;
    snprintf(service, sizeof service, "%d", port);
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, service, &hints, &addresses) != 0) {
        return -1;
    }
    for (address = addresses; address != NULL && fd < 0; address = address->ai_next) {
        fd = socket(address->ai_family, address->ai_socktype, address->ai_protocol);
        if (fd >= 0 && connect(fd, address->ai_addr, address->ai_addrlen) != 0) {
            close(fd);
            fd = -1;
        }
    }
    freeaddrinfo(addresses);
    if (fd >= 0) {
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof timeout);
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &timeout, sizeof timeout);
    }
    return fd;
}

static int send_all(int fd, const char *data, long length) {
    while (length > 0 && !cancelled) {
        ssize_t sent = send(fd, data, length, 0);
        if (sent <= 0) {
            return -1;
        }
        data += sent;
        length -= sent;
    }
    return cancelled ? -1 : 0;
}

/*
 * Reads the whole answer (the server closes the connection); returns the body's byte count and
 * copies up to body_size - 1 bytes of the body into body, or -1 on a failure or a non-200 answer.
 */
static long read_answer(int fd, char *body, size_t body_size) {
    char buffer[64 * 1024];
    char head[1024];
    size_t head_length = 0;
    long body_length = 0;
    int in_body = 0;
    ssize_t count;
    if (body_size > 0) {
        body[0] = '\0';
    }
    while (!cancelled && (count = recv(fd, buffer, sizeof buffer, 0)) > 0) {
        ssize_t offset = 0;
        if (!in_body) {
            while (offset < count && !in_body) {
                if (head_length < sizeof head - 1) {
                    head[head_length++] = buffer[offset];
                }
                offset++;
                head[head_length] = '\0';
                in_body = strstr(head, "\r\n\r\n") != NULL;
            }
            if (in_body && strncmp(head + 8, " 200", 4) != 0) {
                return -1;
            }
        }
        if (in_body && count > offset) {
            if (body_length + 1 < (long) body_size) {
                size_t room = body_size - 1 - body_length;
                size_t copied = (size_t) (count - offset) < room ? (size_t) (count - offset) : room;
                memcpy(body + body_length, buffer + offset, copied);
                body[body_length + copied] = '\0';
            }
            body_length += count - offset;
        }
    }
    return cancelled || count < 0 || !in_body ? -1 : body_length;
}

JNIEXPORT jint JNICALL
Java_jp_co_lorrara_networkreachability_throughput_spms_SpmsTools_jniGetApiVer(JNIEnv *env, jobject self) {
    return API_VERSION;
}

JNIEXPORT void JNICALL
Java_jp_co_lorrara_networkreachability_throughput_spms_SpmsTools_jniCancelMeasure(JNIEnv *env, jobject self) {
    cancelled = 1;
}

/*
 * userType 1 measures the download (keys actual, proc_time, packet_loss_pct), 2 the upload
 * (upload, upload_packet_loss_pct); speeds in Mbit/s, times in ms, the loss as the share of the
 * bytes that did not arrive. Returns 1, or the negated SpmsTools error code.
 */
JNIEXPORT jint JNICALL
Java_jp_co_lorrara_networkreachability_throughput_spms_SpmsTools_jniStartMeasure(JNIEnv *env, jobject self,
        jint userType, jstring ip, jstring conKey, jint port1, jint port2, jint networkType,
        jfloatArray thresholds, jobjectArray retparam) {
    char request[512];
    char answer[256];
    const char *host;
    const char *key;
    int fd;
    int slot = 0;
    long received;
    double start, seconds;
    if (ip == NULL || conKey == NULL || (*env)->GetStringUTFLength(env, conKey) == 0) {
        return -112;
    }
    cancelled = 0;
    host = (*env)->GetStringUTFChars(env, ip, NULL);
    key = (*env)->GetStringUTFChars(env, conKey, NULL);
    fd = open_connection(host, userType == 2 ? port2 : port1, 10);
    if (fd < 0) {
        (*env)->ReleaseStringUTFChars(env, ip, host);
        (*env)->ReleaseStringUTFChars(env, conKey, key);
        return userType == 2 ? -104 : -103;
    }
    start = now_seconds();
    if (userType == 2) {
        char *data = calloc(1, TRANSFER_SIZE);
        snprintf(request, sizeof request, "POST /speed/upload HTTP/1.1\r\nHost: %s\r\nX-Connect-Key: %s\r\n"
                 "Content-Type: application/octet-stream\r\nContent-Length: %d\r\nConnection: close\r\n\r\n",
                 host, key, TRANSFER_SIZE);
        received = send_all(fd, request, strlen(request)) == 0 && data != NULL
                && send_all(fd, data, TRANSFER_SIZE) == 0 ? read_answer(fd, answer, sizeof answer) : -1;
        free(data);
    } else {
        snprintf(request, sizeof request, "GET /speed/download?size=%d HTTP/1.1\r\nHost: %s\r\nX-Connect-Key: %s\r\n"
                 "Connection: close\r\n\r\n", TRANSFER_SIZE, host, key);
        received = send_all(fd, request, strlen(request)) == 0 ? read_answer(fd, answer, 0) : -1;
    }
    seconds = now_seconds() - start;
    close(fd);
    (*env)->ReleaseStringUTFChars(env, ip, host);
    (*env)->ReleaseStringUTFChars(env, conKey, key);
    if (cancelled) {
        return -111;
    }
    if (received < 0) {
        return -501;
    }
    if (userType == 2) {
        /* the server answers with the bytes it read: {"bytes":N,...} */
        const char *bytes = strstr(answer, "\"bytes\":");
        long stored = bytes != NULL ? atol(bytes + 8) : 0;
        if (stored <= 0) {
            return -109;
        }
        put_result(env, retparam, &slot, "upload", stored * 8 / 1e6 / seconds);
        put_result(env, retparam, &slot, "upload_packet_loss_pct", 100.0 * (TRANSFER_SIZE - stored) / TRANSFER_SIZE);
    } else {
        if (received == 0) {
            return -109;
        }
        put_result(env, retparam, &slot, "actual", received * 8 / 1e6 / seconds);
        put_result(env, retparam, &slot, "proc_time", seconds * 1000);
        put_result(env, retparam, &slot, "packet_loss_pct", 100.0 * (TRANSFER_SIZE - received) / TRANSFER_SIZE);
    }
    return 1;
}
