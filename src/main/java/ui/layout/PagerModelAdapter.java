/*
 * A RecyclerView adapter that shows each BaseModel in items as one page inside a plain FrameLayout
 * holder. Binding builds the model's view with the activity dependencies and adds it at full size
 * to the holder's container. It also gives the container a view id kept per position in the pager
 * model's map, so a page keeps the same id across rebinds. The adapter itself never changes items.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityDependencies;
import app.messaging.AttachStateTracker;

import com.urbanairship.android.layout.model.BaseModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ui.modal.layout.AttachStateListener;

public final class PagerModelAdapter extends RecyclerView.Adapter {
	@NonNull
	public final ActivityDependencies environment;
	@NonNull
	public final com.urbanairship.android.layout.model.PagerModel pagerModel;
	@NonNull
	public final ArrayList items = new ArrayList();

	public PagerModelAdapter(
		@NonNull com.urbanairship.android.layout.model.PagerModel pagerModel,
		@NonNull ActivityDependencies environment
	) {
		super();
		this.pagerModel = pagerModel;
		this.environment = environment;
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}

	@Override
	public final int getItemViewType(int position) {
		final BaseModel model = (BaseModel) this.items.get(position);
		return model.a.ordinal();
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(
		@NonNull ViewGroup parent,
		int viewType
	) {
		Context context = parent.getContext();
		return new PageViewHolder(context);
	}

	@Override
	public final void onBindViewHolder(
		@NonNull RecyclerView.ViewHolder holder,
		int position
	) {
		final PageViewHolder pageHolder = (PageViewHolder) holder;
		final BaseModel item = (BaseModel) this.items.get(position);
		FrameLayout container = pageHolder.container;
		final LinkedHashMap viewIds = this.pagerModel.v;
		// Example: the first bind at position 3 stores a generated id under key 3, and every later
		// bind at position 3 reuses it.
		final Integer key = position;
		Object viewId = viewIds.get(key);
		if (viewId == null) {
			final int generatedId = View.generateViewId();
			viewIds.put(key, generatedId);
			viewId = generatedId;
		}

		container.setId(((Number) viewId).intValue());
		final View itemView = pageHolder.itemView;

		// -1 for both width and height is MATCH_PARENT, so the page fills its container.
		pageHolder.container.addView(
			item.b(itemView.getContext(), this.environment),
			-1,
			-1
		);

		final AttachStateTracker tracker = new AttachStateTracker(2, pageHolder);
		final View v = pageHolder.itemView;
		v.addOnAttachStateChangeListener(new AttachStateListener(tracker));
	}

	/**
	 * Empties the holder's container, removing the page view that onBindViewHolder added.
	 */
	@Override
	public final void m(@NonNull RecyclerView.ViewHolder holder) {
		((PageViewHolder) holder).container.removeAllViews();
	}

	/**
	 * The holder's item view is the container itself, a FrameLayout created from the parent's
	 * context.
	 */
	public static final class PageViewHolder extends RecyclerView.ViewHolder {

		@NonNull
		public final FrameLayout container;

		public PageViewHolder(@NonNull Context context) {
			super(new FrameLayout(context));
			final View v = this.itemView;
			this.container = (FrameLayout) v;
		}
	}
}
