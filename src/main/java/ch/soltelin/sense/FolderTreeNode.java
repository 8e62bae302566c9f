/*
 * Builds an in-memory tree of folders and flattens it into the rows to display. addFolder searches
 * depth-first for the node whose folder id equals the new folder's parent id and attaches the
 * folder there, one level deeper. A folder whose parent is not yet in the tree is rejected, so
 * parents must be added before their children. collectVisible lists nodes in pre-order and
 * descends only into expanded nodes.
 */
package ch.soltelin.sense;

import java.util.ArrayList;
import java.util.List;

class FolderTreeNode {
    // Node
    private List<FolderTreeNode> children;
    private Folder folder;

    private int depth;
    private boolean expanded = false;
    private boolean root = false;

    public FolderTreeNode(Folder f, int depth) {
        this.folder = f;
        this.depth = depth;
        this.children = new ArrayList<>();
    }

    public List<FolderTreeNode> getChildren() {
        return this.children;
    }

    public Folder getFolder() {
        return this.folder;
    }



    public int getDepth() {
        return depth;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean addFolder(Folder f) {
        // A folder without a parent is always attached directly to the node this is called on, at
        // depth 0, and marked as a root.
        if (f.getParentId() == null) {
            FolderTreeNode n = new FolderTreeNode(f, 0);
            n.setRoot(true);
            children.add(n);
            return true;
        } else {
            if (this.folder != null && f.getParentId().equals(this.folder.getIdVersion().getId())) {
                children.add(new FolderTreeNode(f, this.depth + 1));
                return true;
            } else {
                // This point is reached only when this node is not the parent, so each subtree is
                // tried in order until one accepts the folder.
                for (FolderTreeNode node : children) {
                    if(node.addFolder(f)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void collectVisible(List<FolderTreeNode> visible) {
        // A node without a folder acts only as a container and is not itself listed.
        if (folder != null) {
            visible.add(this);
        }
        for (FolderTreeNode node : children) {
            // Root folders are always visited, even when their holder is collapsed.
            if (expanded || node.getFolder().getParentId() == null) {
                node.collectVisible(visible);
            }
        }
    }
}
