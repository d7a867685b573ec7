/*
 * Builds one shared Retrofit client for HotelApiServices against the hotel base URL. getService
 * returns InnerService.SERVICE, which the JVM creates once, on first access to the holder class,
 * so no locking is needed. The builder sets up a TLS context backed by the system default trust
 * store and an OkHttp client that logs each call through Timber. It also adds Gson and RxJava 2
 * adapters so that the interface methods return Observables of parsed objects.
 */
package com.qk.hotel.http;

import com.qk.hotel.common.Constant;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class HotelRetrofitUtil {

    public static HotelApiServices getService() {
        return InnerService.SERVICE;
    }

    private static class InnerService {

        private static final HotelApiServices SERVICE = getService
                (HotelApiServices.class,
                        Constant.SOS_HOTEL_BASE_URL);

        private static HotelApiServices getService(
                final Class<? extends HotelApiServices> serviceClass,
                final String baseUrl) {
            SSLContext sslContext = null;
            try {
                final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream creates an empty key store, so it holds no client
                // keys.
                keyStore.load(null, null);
                sslContext = SSLContext.getInstance("SSL");

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance
                        (TrustManagerFactory.getDefaultAlgorithm());
                // system default trust store
                trustManagerFactory.init((KeyStore) null);
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance
                        (KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, "keystore_pass".toCharArray());
                // Passing null key managers means the context presents no client certificate.
                // Server certificates are checked against the trust managers set up above.
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            } catch (KeyStoreException
                    | CertificateException
                    | IOException
                    | KeyManagementException
                    | UnrecoverableKeyException
                    | NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // BASIC logging records the request line and the response status line with sizes, not
            // headers or bodies.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor
                            .Logger() {
                        @Override
                        public void log(String message) {
                            Timber.i("http response %s", message);
                        }
                    }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .sslSocketFactory(sslContext.getSocketFactory())
                    .followRedirects(true)
                    .build();
            // create(serviceClass) returns a proxy that implements the interface. Gson turns JSON
            // bodies into the request and reply classes, and the RxJava 2 adapter makes each call
            // an Observable.
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(serviceClass);
        }
    }
}
