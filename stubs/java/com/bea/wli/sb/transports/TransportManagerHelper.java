/* Stand-in for the service bus server: its services, service accounts and timer, as transports reach them. */
package com.bea.wli.sb.transports;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.sb.security.CredentialNotFoundException;
import com.bea.wli.sb.security.UsernamePassword;
import com.bea.wli.sb.services.ServiceInfo;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TransportManagerHelper {
    /** The servers of this stand-in's domain, which a poller may be pinned to. */
    public static final List<String> SERVER_NAMES = List.of("AdminServer");

    private static final TransportManager manager = new TransportManager();
    /** Accounts by ref; an empty value is an account whose credentials come with each request. */
    private static final Map<Ref, Optional<UsernamePassword>> accounts = new ConcurrentHashMap<>();
    private static final ExecutorService timer = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "transport-timer");
        thread.setDaemon(true);
        return thread;
    });

    private TransportManagerHelper() {
    }

    public static TransportManager getTransportManager() {
        return manager;
    }

    public static ServiceInfo getServiceInfo(Ref ref) throws TransportException {
        ServiceInfo info = ConfigService.getService(ref);
        if (info == null) {
            throw new TransportException("No such service: " + ref);
        }
        return info;
    }

    /** Runs work on a background thread; timerName null means the global timer. */
    public static void schedule(Runnable work, String timerName) {
        timer.execute(work);
    }

    /** Adds a service account; null credentials make it one that is not static. */
    public static void addServiceAccount(Ref ref, UsernamePassword credentials) {
        accounts.put(ref, Optional.ofNullable(credentials));
    }

    public static boolean isStaticServiceAccount(Ref ref) throws TransportException {
        Optional<UsernamePassword> account = accounts.get(ref);
        if (account == null) {
            throw new TransportException("No such service account: " + ref.getFullName());
        }
        return account.isPresent();
    }

    public static UsernamePassword getUsernamePassword(TransportProvider provider, Ref ref)
            throws CredentialNotFoundException {
        Optional<UsernamePassword> account = accounts.get(ref);
        if (account == null || !account.isPresent()) {
            throw new CredentialNotFoundException("No credentials for service account " + ref.getFullName());
        }
        return account.get();
    }
}
