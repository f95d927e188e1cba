// Stand-in for Firebase Installations (a service that is not rebuilt here): makes this
// installation's id itself, 22 url-safe base64 characters, once per process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.Base64;

public final class FirebaseInstallations {

    private static FirebaseInstallations instance;

    private final String id;

    private FirebaseInstallations() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        // The first four bits of an installation id are 0111.
        bytes[0] = (byte) (0x70 | (bytes[0] & 0x0f));
        id = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        return Task.completed(id);
    }
}
