package drabedor.model.tree;

import static org.junit.Assert.*;

import drabedor.model.Demo;
import drabedor.model.Directory;

import java.io.File;

import org.junit.Test;

/**
 * Check boxes through nested folders: root > outer > inner > demo, with a second demo in root.
 */
public class DemoTreeTableModelTest {

	private static DirectoryTreeNode folder(String name) {
		return new DirectoryTreeNode(new Directory(new File(name)));
	}

	@Test
	public void checkingPropagatesThroughNestedFolders() {
		DirectoryTreeNode root = folder("root");
		DirectoryTreeNode outer = folder("outer");
		DirectoryTreeNode inner = folder("inner");
		DemoTreeNode deep = new DemoTreeNode(new Demo(new File("deep.dm_60")));
		DemoTreeNode top = new DemoTreeNode(new Demo(new File("top.dm_60")));
		root.add(outer);
		root.add(top);
		outer.add(inner);
		inner.add(deep);
		DemoTreeTableModel model = new DemoTreeTableModel(root, null);

		// Ticking a folder reaches demos two levels down.
		model.setValueAt(true, outer, 4);
		assertTrue(inner.isChecked() && deep.isChecked());
		assertFalse(root.isChecked());

		// The last unticked demo ticks every folder up to the root.
		model.setValueAt(false, outer, 4);
		model.setValueAt(true, top, 4);
		model.setValueAt(true, deep, 4);
		assertTrue(inner.isChecked() && outer.isChecked() && root.isChecked());
	}
}
