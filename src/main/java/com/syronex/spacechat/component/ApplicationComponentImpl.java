/*
 * Implements ApplicationComponent. A builder requires an AppModule, and the context provider built
 * from it is wrapped in DoubleCheck, so getApplicationContext returns one cached Context.
 */
package com.syronex.spacechat.component;

import android.content.Context;

import com.syronex.spacechat.module.AppModule;
import com.syronex.spacechat.module.ApplicationContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationComponentImpl implements ApplicationComponent {

    private Provider<Context> contextProvider;

    private void initialize(final ApplicationComponentBuilder builder) {

        // The first get asks ApplicationContextFactory, and later calls reuse that result.
        this.contextProvider = DoubleCheck.provider(ApplicationContextFactory.create(builder.appModule));

    }

    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    private ApplicationComponentImpl(ApplicationComponentBuilder builder) {
        initialize(builder);
    }

    @Override
    public Context getApplicationContext() {
        return contextProvider.get();
    }

    public static final class ApplicationComponentBuilder {
        private AppModule appModule;

        private ApplicationComponentBuilder() {
        }

        public ApplicationComponent build() {
            if (this.appModule == null) {
                // Fails with "com.syronex.spacechat.module.AppModule must be set" if the setter
                // was never called.
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new ApplicationComponentImpl(this);
        }

        public ApplicationComponentBuilder setApplicationModule(AppModule appModule) {
            // A null argument fails immediately with NullPointerException, and a second call
            // overwrites the first.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
