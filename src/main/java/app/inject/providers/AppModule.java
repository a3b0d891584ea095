/*
 * Holds the application, config and display providers plus one configuration object per message
 * layout and orientation. MessageMapProvider reads the layout fields into a map keyed by layout
 * name.
 */
package app.inject.providers;

import display.AppConfig;
import display.MessageDisplay;

import modules.BannerLandscapeConfig;
import modules.BannerPortraitConfig;
import modules.CardLandscapeConfig;
import modules.CardPortraitConfig;
import modules.ImageOnlyLandscapeConfig;
import modules.MessageType;
import modules.ModalLandscapeConfig;
import modules.ModalPortraitConfig;

import android.app.Application;

import inject.InstanceProvider;

public final class AppModule {
    public InstanceProvider<Application> applicationProvider;
    public InstanceProvider<AppConfig> settingsProvider;
    public InstanceProvider<MessageDisplay> messageProvider;
    /**
     * MessageMapProvider files this value under IMAGE_ONLY_PORTRAIT, so it acts as the image-only
     * portrait configuration.
     */
    public MessageType displayMessage;
    public ImageOnlyLandscapeConfig imageOnlyLandscape;
    public ModalLandscapeConfig modalLandscape;
    public ModalPortraitConfig modalPortrait;
    public CardLandscapeConfig cardLandscape;
    public CardPortraitConfig cardPortrait;
    public BannerPortraitConfig bannerPortrait;
    public BannerLandscapeConfig bannerLandscape;
}
