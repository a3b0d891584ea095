/*
 * Groups the providers a message component draws on: the message holder, click, image, dismiss and
 * layout bindings, the message map and a layout inflater. All fields are public and start as null,
 * so they must be assigned before any provider is read.
 */
package app.inject.providers;

import display.InAppMessageHolder;

import bindings.ClickHandler;
import bindings.DismissHandler;
import bindings.ImageLoader;
import bindings.LayoutRenderer;

import android.view.LayoutInflater;

import inject.InstanceProvider;

public final class AppComponent {
    public InstanceProvider<InAppMessageHolder> nullableProvider;
    public InstanceProvider<ClickHandler> providerD;
    public InstanceProvider<ImageLoader> providerE;
    public InstanceProvider<DismissHandler> providerF;
    public MessageMapProvider messageMapProvider;
    public InstanceProvider<LayoutInflater> inflaterProvider;
    public InstanceProvider<LayoutRenderer> providerG;
}
