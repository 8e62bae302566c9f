package ch.soltelin.sense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the folder tree as a flat list. visibleNodes is the flattened list of nodes currently
 * shown, and every list position indexes into it.
 */
public class FolderTreeAdapter extends BaseAdapter implements View.OnClickListener
{
	private static final Logger LOG = LoggerFactory.getLogger(FolderTreeAdapter.class);
	private LayoutInflater inflater;
	private List<FolderTreeNode> visibleNodes;
	private FolderTreeNode rootNode;
	private List<Folder> folders;

	class ViewHolder
	{
		TextView folderName;
		TextView unreadCount;
		ImageView folderIcon;
		ImageView narrowIcon;
		LinearLayout indentContainer;
		LinearLayout expandableArea;
	}

	public FolderTreeAdapter(Context context, List<Folder> folders)
	{
		this.rootNode = new FolderTreeNode(null, -1);
		this.inflater = LayoutInflater.from(context);
		this.folders = folders;
		this.visibleNodes = new ArrayList<>();
		buildTree(this.folders);
		this.rootNode.collectVisible(visibleNodes);
	}

	/**
	 * Rebuilds visibleNodes before notifying, so each refresh, including after an expand or
	 * collapse, reflects the current expanded states.
	 */
	@Override
	public void notifyDataSetChanged()
	{
		visibleNodes.clear();
		this.rootNode.collectVisible(visibleNodes);
		super.notifyDataSetChanged();
	}

	/**
	 * Expanded state is keyed by folder id and captured only from visible nodes. Folders hidden
	 * under a collapsed parent lose their state.
	 */
	public void setFolders(List<Folder> newFolders)
	{
		Map<String, Boolean> expandedFolders = new HashMap<>();
		for (FolderTreeNode node : visibleNodes) {
			expandedFolders.put(node.getFolder().getIdVersion().getId(), node.isExpanded());
		}
		this.folders = newFolders;
		this.rootNode = new FolderTreeNode(null, -1);
		buildTree(this.folders);

		// The new visible list must exist before the restore loop, which walks it and recurses
		// into children.
		visibleNodes.clear();
		this.rootNode.collectVisible(visibleNodes);

		// Restore expanded state
		for (FolderTreeNode node : visibleNodes) {
			restoreExpandedState(expandedFolders, node);
		}

		notifyDataSetChanged();
	}

	/**
	 * Children are visited only when this folder's id was known. Folders new to the tree keep
	 * their default state.
	 */
	private void restoreExpandedState(Map<String, Boolean> expandedFolders, FolderTreeNode node)
	{
		if (expandedFolders.containsKey(node.getFolder().getIdVersion().getId())) {
			node.setExpanded(expandedFolders.get(node.getFolder().getIdVersion().getId()));
			for (FolderTreeNode child : node.getChildren()) {
				child.setRoot(!node.isExpanded());
				restoreExpandedState(expandedFolders, child);
			}
		}
	}

	/**
	 * addFolder returns false while a folder's parent is not in the tree yet, so each pass retries
	 * the leftovers. A child listed before its parent is added on the next pass. A pass that adds
	 * nothing ends the loop, and the folders still left are logged and never shown.
	 */
	private void buildTree(List<Folder> folders)
	{
		List<Folder> rests = new ArrayList<>();
		for (Folder f : folders) {
			if (!rootNode.addFolder(f)) {
				rests.add(f);
			}
		}

		// retry the folders whose parent was not yet in the tree until no more can be added
		while (!rests.isEmpty()) {
			int count = rests.size();
			for (Iterator<Folder> iterator = rests.iterator(); iterator.hasNext(); ) {
				Folder rest = iterator.next();
				if (rootNode.addFolder(rest)) {
					iterator.remove();
				}
			}
			if ( count == rests.size() ) {
				LOG.warn("The folder list contains {} orphans folders which won't be displayed", count);
				break;
			}
		}

		// Move the inbox folder to the first spot in the group
		// We go through the child elements one by one, to take the first one we find
		for (int i = 0; i < rootNode.getChildren().size(); i++) {
			if (rootNode.getChildren().get(i).getFolder().getType().equals(Folder.FolderType.INBOX_FOLDER_TYPE)) {
				final FolderTreeNode inboxFolder = rootNode.getChildren().remove(i);
				rootNode.getChildren().add(0, inboxFolder);
			    break;
			}
		}
	}

	@Override
	public int getCount() { return visibleNodes.size(); }

	public Folder getFolder(int position) { return visibleNodes.get(position).getFolder(); }

	@Override
	public Object getItem(int position) { return visibleNodes.get(position).getFolder(); }

	/**
	 * Ids are positions, so they change whenever a node above is expanded or collapsed.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}


	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		ViewHolder holder;
		View folderItem;
		// View holder reuse. A recycled row still carries the listeners, tags and indent blocks of
		// the node it last showed.
		if (view == null) {
			holder = new ViewHolder();
			folderItem = inflater.inflate(MailResources.Layouts.mail_folder_item, viewGroup, false);
			holder.folderName = (TextView) folderItem.findViewById(MailResources.Ids.folderName);
			holder.unreadCount = (TextView) folderItem.findViewById(MailResources.Ids.folderUnreadItemsCount);
			holder.narrowIcon = (ImageView) folderItem.findViewById(MailResources.Ids.narrow);
			holder.folderIcon = (ImageView) folderItem.findViewById(MailResources.Ids.folderIcon);
			holder.indentContainer = (LinearLayout) folderItem.findViewById(MailResources.Ids.indentViewContainer);
			holder.expandableArea = (LinearLayout) folderItem.findViewById(MailResources.Ids.expandableAreaLayout);
			folderItem.setTag(holder);
		} else {
			folderItem = view;
			holder = (ViewHolder) folderItem.getTag();
		}

		final FolderTreeNode node = visibleNodes.get(i);

		holder.folderName.setText(node.getFolder().getName());

		// number of unread messages
		if (node.getFolder().getUnreadItems() > 0) {
			holder.unreadCount.setVisibility(View.VISIBLE);
			folderItem.findViewById(MailResources.Ids.folderBullet).setVisibility(View.VISIBLE);
			holder.unreadCount.setText(String.valueOf(node.getFolder().getUnreadItems()));
		} else {
			holder.unreadCount.setVisibility(View.GONE);
			folderItem.findViewById(MailResources.Ids.folderBullet).setVisibility(View.GONE);
		}

		// folder icon
		switch (node.getFolder().getType()) {
			case INBOX_FOLDER_TYPE:
				holder.folderIcon.setImageResource(MailResources.Drawables.mail_ic_folder_inbox);
				break;
			case DRAFT_FOLDER_TYPE:
				holder.folderIcon.setImageResource(MailResources.Drawables.mail_ic_folder_draft);
				break;
			case OUTBOX_FOLDER_TYPE:
				holder.folderIcon.setImageResource(MailResources.Drawables.mail_ic_folder_outbox);
				break;
			case TRASH_FOLDER_TYPE:
				holder.folderIcon.setImageResource(MailResources.Drawables.mail_ic_folder_trash);
				break;
			case JUNK_EMAIL_FOLDER_TYPE:
				holder.folderIcon.setImageResource(MailResources.Drawables.mail_ic_folder_junk);
				break;
			case SENTITEM_FOLDER_TYPE:
				holder.folderIcon.setImageResource(MailResources.Drawables.mail_ic_folder_sent);
				break;
			default:
				holder.folderIcon.setImageResource(MailResources.Drawables.mail_ic_folder);
				break;
		}

		// Has children ?
		if (node.getChildren().size() > 0) {
			holder.narrowIcon.setVisibility(View.VISIBLE);
			holder.narrowIcon.setImageResource(node.isExpanded() ? MailResources.Drawables.mail_bottom_narrow : MailResources.Drawables.mail_right_narrow);
			holder.narrowIcon.setOnClickListener(this);
			holder.narrowIcon.setTag(i);

			holder.expandableArea.setOnClickListener(this);
			holder.expandableArea.setTag(i);
			holder.indentContainer.setOnClickListener(this);
			holder.indentContainer.setTag(i);

		} else {
			holder.narrowIcon.setVisibility(View.INVISIBLE);
			holder.narrowIcon.setOnClickListener(null);
		}

		// indentation
		holder.indentContainer.removeAllViews();
		for (int j = 0; j < node.getDepth(); j++) {
			holder.indentContainer.addView(inflater.inflate(MailResources.Layouts.mail_indent_bloc, viewGroup, false));
		}

		return folderItem;
	}

	/**
	 * Toggles the clicked node. Childless nodes return early, which also covers clicks from
	 * recycled rows. notifyDataSetChanged then recomputes the visible list.
	 */
	@Override
	public void onClick(View view)
	{
		Integer position = (Integer) view.getTag();
		final FolderTreeNode node = visibleNodes.get(position);
		if (node.getChildren().isEmpty()) {
			return;
		}
		LOG.debug("click on item {}, {}", position, visibleNodes.get(position).getFolder().getName());
		boolean expanded = visibleNodes.get(position).isExpanded();
		visibleNodes.get(position).setExpanded(!expanded);
		for (FolderTreeNode child : visibleNodes.get(position).getChildren()) {
			child.setRoot(!expanded);
		}
		notifyDataSetChanged();
	}
}
