/*
 * Hands out ConfigApiService instances for two base URLs, a default endpoint and an upload
 * endpoint. Both services are built by RetrofitUtil.getSSLApiService inside a nested holder class.
 * They are created once, the first time either getter is called, and every later call returns the
 * same instance.
 */
package com.qk.cfg.http;

import com.qk.common.http.RetrofitUtil;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class ConfigRetrofitUtil {

    /**
     * The first call initializes InnerService, which builds both services at once, so the upload
     * service is also created even if only this getter is used.
     */
    public static ConfigApiService getService() {
        return InnerService.SERVICE;
    }

    /**
     * This service uses the same interface as getService and differs only in the base URL it was
     * built with.
     */
    public static ConfigApiService getUploadService() {
        return InnerService.UPLOAD_SERVICE;
    }


    /**
     * Holder idiom: the JVM initializes this class lazily and under its class-initialization lock,
     * so each static field is built exactly once without explicit synchronization. If construction
     * throws, the first access fails with ExceptionInInitializerError and later accesses fail with
     * NoClassDefFoundError.
     */
    private static class InnerService {
        private static final ConfigApiService SERVICE =
                RetrofitUtil.getSSLApiService(ConfigApiService.class, "https://saassos.example/");
        private static final ConfigApiService UPLOAD_SERVICE =
                RetrofitUtil.getSSLApiService(ConfigApiService.class, "https://sosfile.example:11137/");



        private static ConfigApiService getService(Class<? extends ConfigApiService> klazz, String baseUrl) {
            TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };
            SSLContext sslContext = null;
            try {
                KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                ks.load(null,null);
                sslContext = SSLContext.getInstance("SSL");
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(ks);
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(ks, "keystore_pass".toCharArray());
                sslContext.init(null, trustAllCerts, new SecureRandom());
            } catch (KeyStoreException | CertificateException | IOException | KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            Timber.i("http response %s", message);
                        }
                    }).setLevel(HttpLoggingInterceptor.Level.BODY))
                    .sslSocketFactory(sslContext.getSocketFactory())
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    })
                    .followRedirects(true);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpBuilder.build())
                    .build();
            return retrofit.create(klazz);
        }
    }

}
