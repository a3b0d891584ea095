/*
 * Shows EnvironmentUiModel rows in a RecyclerView, each with a title and a check mark that is
 * visible only when the item is selected. ListAdapter diffs each submitted list with
 * EnvironmentDiffCallback. On bind, each row is cleared and then filled from its item. A tap on a
 * row goes through an EnvironmentClickListener of kind 0, which calls the onClickListener passed
 * to the constructor.
 */
package app.environment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemEnvironmentBinding
import de.galronia.app.dynamiccontent.model.EnvironmentUiModel

class EnvironmentAdapter(
  val onClickListener: (EnvironmentUiModel) -> Unit
) : ListAdapter<EnvironmentUiModel, EnvironmentAdapter.EnvironmentViewHolder>(diffCallback) {

  companion object {
    val diffCallback = EnvironmentDiffCallback()
  }

  override fun onBindViewHolder(holder: EnvironmentViewHolder, position: Int) {
    val item = getItem(position) ?: return
    holder.binding.reset()
    holder.binding.bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvironmentViewHolder {
    return EnvironmentViewHolder(parent.inflate())
  }

  private fun ViewGroup.inflate(): ItemEnvironmentBinding {
    // Passing false for attachToRoot leaves attaching the row view to the RecyclerView.
    return ItemEnvironmentBinding.inflate(LayoutInflater.from(context), this, false)
  }

  private fun ItemEnvironmentBinding.reset() {
    ivCheck.visibility = View.INVISIBLE
    title.text = ""
  }

  private fun ItemEnvironmentBinding.bind(item: EnvironmentUiModel) {
    ivCheck.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
    title.text = item.text
    root.setOnClickListener(EnvironmentClickListener(0, this@EnvironmentAdapter, item))
  }

  class EnvironmentDiffCallback : DiffUtil.ItemCallback<EnvironmentUiModel>() {
    override fun areContentsTheSame(oldItem: EnvironmentUiModel, newItem: EnvironmentUiModel) = oldItem == newItem
    /**
     * Rows are matched by text alone, so two entries with the same text count as the same item. If
     * only isSelected changes, the change is reported as a content change and the row is rebound
     * in place.
     */
    override fun areItemsTheSame(oldItem: EnvironmentUiModel, newItem: EnvironmentUiModel) = oldItem.text == newItem.text
  }

  inner class EnvironmentViewHolder(val binding: ItemEnvironmentBinding) : RecyclerView.ViewHolder(binding.root)
}
