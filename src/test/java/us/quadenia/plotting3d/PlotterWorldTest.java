/*
 * Checks PlotterWorld without a screen: after initialize, the root branch is live with two
 * children, and a branch group can be hung under it and taken off again, which leaves the two
 * children.
 */
package us.quadenia.plotting3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.BranchGroup;

import org.junit.Test;

public class PlotterWorldTest
{
   @Test
   public void initializeHangsTheGridAndLightsUnderALiveRoot()
   {
      PlotterWorld world = new PlotterWorld();
      world.initialize();
      assertTrue(world.getRootBranch().isLive());
      assertEquals(2, world.getRootBranch().numChildren());
      // ShownPlotterTest finds the grid's lines, which Java 3D picks only once a canvas renders.
   }

   @Test
   public void branchesAttachAndDetach()
   {
      PlotterWorld world = new PlotterWorld();
      world.initialize();
      BranchGroup branch = new BranchGroup();
      // Java 3D lets a live branch be detached only if ALLOW_DETACH was set before it went live.
      branch.setCapability(BranchGroup.ALLOW_DETACH);
      world.addBranchGroup(branch);
      assertTrue(branch.isLive());
      world.removeBranchGroup(branch);
      assertFalse(branch.isLive());
      assertEquals(2, world.getRootBranch().numChildren());
   }
}
