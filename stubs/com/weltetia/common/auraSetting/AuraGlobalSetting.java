// Stand-in for the host app's set-up of a plug-in's application: records the Application, starts
// the back/foreground watch and initialises Fresco the way it runs under Robolectric.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.utils.BackForegroundWatcher;

public class AuraGlobalSetting {

    /** One for the process: every new Application would otherwise start three more threads. */
    private static final ExecutorSupplier EXECUTORS =
            new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());

    public static void initJdMallBaseApplication(Application application) {
        if (BaseApplication.getInstance() == application) {
            return;
        }
        BaseApplication.setInstance(application);
        BackForegroundWatcher.getInstance();
        SoLoader.setInTestMode();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(application)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setExecutorSupplier(EXECUTORS)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(application, config);
    }
}
