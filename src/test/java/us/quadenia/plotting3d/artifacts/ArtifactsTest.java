/*
 * Checks each kind of Artifact3D without a screen: what sits under graphicsGoHere, where mainGroup
 * places it, and the geometry built for points, bars, boxes, wireframe box edges and 3DS models.
 * Several checks read package fields of the artifacts, so this class shares their package. Model
 * tests choose their file through the model3d.file system property, which stays set in the JVM for
 * the tests run after them.
 */
package us.quadenia.plotting3d.artifacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static us.quadenia.plotting3d.TestSupport.transformOf;
import static us.quadenia.plotting3d.TestSupport.translationOf;

import com.sun.j3d.utils.geometry.Cylinder;

import java.awt.Color;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.junit.Test;

import us.quadenia.plotting3d.Bar;
import us.quadenia.plotting3d.Plotter3D;
import us.quadenia.plotting3d.Tools;
import us.quadenia.utilities.math.geometry.FramePoint;
import us.quadenia.utilities.math.geometry.FramePose;
import us.quadenia.utilities.math.geometry.Orientation;
import us.quadenia.utilities.math.geometry.ReferenceFrame;

public class ArtifactsTest
{
   /**
    * A fresh plotter for each test; adding an artifact to it makes the artifact live.
    */
   private final Plotter3D plotter = new Plotter3D();

   /**
    * Only yaw is given, so pitch and roll are zero.
    */
   private static FramePose pose(double x, double y, double z, double yaw)
   {
      return new FramePose(new FramePoint(ReferenceFrame.getWorldFrame(), x, y, z),
         new Orientation(ReferenceFrame.getWorldFrame(), yaw, 0, 0));
   }

   /**
    * A 2 by 1 rectangle in z = 0, listed corner by corner around its edge.
    */
   private static Point3d[] corners()
   {
      return new Point3d[] {new Point3d(0, 0, 0), new Point3d(0, 1, 0), new Point3d(2, 1, 0), new Point3d(2, 0, 0)};
   }

   /**
    * The property is set before construction, where the artifact reads its file.
    */
   private static Model3DArtifact model(String file)
   {
      System.setProperty("model3d.file", file);
      return new Model3DArtifact("model");
   }

   private static Model3DArtifact loadedModel()
   {
      // getPath turns the resource's URL into the path the model reads.
      return model(ArtifactsTest.class.getResource("/tetrahedron.3ds").getPath());
   }

   @Test
   public void pointIsDrawnAtItsPointAndMovedBySetPoint()
   {
      Point3DArtifact unplaced = new Point3DArtifact("unplaced");
      assertEquals(0, unplaced.graphicsGoHere.numChildren());

      Point3DArtifact point = new Point3DArtifact("point", new Point3d(1, 2, 3), Tools.setApp(Color.BLACK));
      plotter.addArtifact3D(point);
      assertEquals(1, point.graphicsGoHere.numChildren());
      assertEquals(new Vector3d(1, 2, 3), translationOf(point.mainGroup));
      point.setPoint(new Point3d(0, 0, 1));
      assertEquals(new Vector3d(0, 0, 1), translationOf(point.mainGroup));
      // The count staying at 1 shows that moving the point added no second sphere.
      assertEquals(1, point.graphicsGoHere.numChildren());
   }

   /**
    * The bar's cylinder stands along y around the bar's origin, so its ends are (0, ±height/2, 0).
    */
   private static void assertBar(Line3DArtifact line, Point3d from, Point3d to, float radius)
   {
      assertEquals(1, line.graphicsGoHere.numChildren());
      // previousGraphics holds the Bar, and the Bar's only child is its Cylinder.
      Bar bar = (Bar) line.previousGraphics.getChild(0);
      Cylinder cylinder = (Cylinder) bar.getChild(0);
      assertEquals(radius, cylinder.getRadius(), 1e-6);
      Point3d bottom = new Point3d(0, -cylinder.getHeight() / 2, 0);
      Point3d top = new Point3d(0, cylinder.getHeight() / 2, 0);
      // Mapping both ends through the bar's transform checks the turn and the move together, and
      // the order checks the direction: bottom must land on from and top on to.
      transformOf(bar).transform(bottom);
      transformOf(bar).transform(top);
      assertTrue(bottom + " " + top, bottom.epsilonEquals(from, 1e-6) && top.epsilonEquals(to, 1e-6));
   }

   @Test
   public void lineIsABarBetweenItsPointsRebuiltOnEachChange()
   {
      // A line built without points draws nothing.
      assertEquals(0, new Line3DArtifact("empty").graphicsGoHere.numChildren());

      Line3DArtifact line = new Line3DArtifact("line", new Point3d(0, 0, 0), new Point3d(2, 0, 0));
      // Length 2, so the ends start at (0, ±1, 0). The turn is π/2 about y × (2, 0, 0) = (0, 0,
      // -2), which takes y onto x, and the middle is (1, 0, 0); the bottom goes (0, -1, 0) → (-1,
      // 0, 0) → (0, 0, 0). The default radius is 0.25.
      assertBar(line, new Point3d(0, 0, 0), new Point3d(2, 0, 0), 0.25f);
      // Along -z now: length 3, turn about y × (0, 0, -3) = (-3, 0, 0) by π/2, middle (1, 1,
      // -0.5).
      line.setPoints(new Point3d(1, 1, 1), new Point3d(1, 1, -2));
      assertBar(line, new Point3d(1, 1, 1), new Point3d(1, 1, -2), 0.25f);
      // Changing the radius rebuilds the bar with the same ends.
      line.setLineradiusInMeters(0.5f);
      assertBar(line, new Point3d(1, 1, 1), new Point3d(1, 1, -2), 0.5f);
   }

   /**
    * Every face's normal is a unit vector square to the face, pointing away from the box's centre.
    */
   private static void assertNormalsFaceOut(Box3DArtifact artifact, Point3d centre)
   {
      // Reads the 24 indexed vertices as six faces of four corners. Each corner's edge to the next
      // corner of the same face, wrapping from the fourth back to the first, must be square to the
      // normal, and the corner's offset from the centre must point the same way as the normal.
      IndexedGeometryArray box = (IndexedGeometryArray) artifact.box.getGeometry();
      for (int i = 0; i < 24; i++)
      {
         Point3d corner = new Point3d();
         Point3d next = new Point3d();
         Vector3f normal = new Vector3f();
         box.getCoordinate(box.getCoordinateIndex(i), corner);
         box.getCoordinate(box.getCoordinateIndex(i % 4 == 3 ? i - 3 : i + 1), next);
         box.getNormal(box.getNormalIndex(i), normal);
         Vector3d edge = new Vector3d();
         edge.sub(next, corner);
         Vector3d outward = new Vector3d();
         outward.sub(corner, centre);
         assertEquals(1, normal.length(), 1e-6);
         assertEquals(0, edge.dot(new Vector3d(normal)), 1e-6);
         assertTrue("corner " + i, outward.dot(new Vector3d(normal)) > 0);
      }
   }

   @Test
   public void boxIsPlacedByItsPoseOrItsCorners()
   {
      // A yaw of π/2 turns the box's x axis onto y, and the pose's position becomes mainGroup's
      // translation.
      Box3DArtifact posed = new Box3DArtifact("posed", 1, 1, 1, pose(2, 0, 0, Math.PI / 2));
      Transform3D placement = transformOf(posed.mainGroup);
      Vector3d xAxis = new Vector3d(1, 0, 0);
      placement.transform(xAxis);
      assertTrue(xAxis.epsilonEquals(new Vector3d(0, 1, 0), 1e-9));
      assertEquals(new Vector3d(2, 0, 0), translationOf(posed.mainGroup));
      posed.setPosition(pose(0, 3, 1, 0));
      assertEquals(new Vector3d(0, 3, 1), translationOf(posed.mainGroup));

      Point3d[] corners = corners();
      // A box built from four base corners and a height of 2 gets its place from its vertices, so
      // mainGroup keeps the identity transform.
      Box3DArtifact cornered = new Box3DArtifact("cornered", corners[0], corners[1], corners[2], corners[3], 2);
      assertEquals(new Transform3D(), transformOf(cornered.mainGroup));
      GeometryArray box = (GeometryArray) cornered.box.getGeometry();
      for (int i = 0; i < 4; i++)
      {
         Point3d base = new Point3d();
         Point3d top = new Point3d();
         // Vertices 0 to 3 hold the base corners in reverse order, corners[i] at 3 − i, and 4 to 7
         // hold the same corners raised to z = 2.
         box.getCoordinate(3 - i, base);
         box.getCoordinate(7 - i, top);
         assertEquals(corners[i], base);
         assertEquals(new Point3d(corners[i].x, corners[i].y, 2), top);
      }
      // The centres are in the boxes' own coordinates: the posed 1 by 1 by 1 box rests on z = 0
      // around its origin, and the cornered box spans 2 by 1 by 2.
      assertNormalsFaceOut(posed, new Point3d(0, 0, 0.5));
      assertNormalsFaceOut(cornered, new Point3d(1, 0.5, 1));
   }

   /**
    * After setAppearance each kind still has exactly one child under graphicsGoHere, so the new
    * look replaces the old drawing rather than adding one. The pose-built box is kept to show that
    * it holds the new appearance after it leaves the scene.
    */
   @Test
   public void everyKindTakesANewAppearanceWhileShown()
   {
      Point3d[] corners = corners();
      Box3DArtifact box = new Box3DArtifact("box", 1, 1, 1, pose(0, 0, 0, 0));
      List<Artifact3D> artifacts = List.of(new Point3DArtifact("point", new Point3d(), Tools.setApp(Color.BLACK)),
         new Line3DArtifact("line", new Point3d(), new Point3d(1, 0, 0)), box,
         new Box3DArtifact("cornered", corners[0], corners[1], corners[2], corners[3], 1), loadedModel());
      Appearance green = Tools.setApp(Color.GREEN);
      for (Artifact3D artifact : artifacts)
      {
         plotter.addArtifact3D(artifact);
         artifact.setAppearance(green);
         assertEquals(artifact.getID(), 1, artifact.graphicsGoHere.numChildren());
      }
      assertTrue(box.box.isLive());
      plotter.removeArtifact3D(box);
      assertSame(green, box.box.getAppearance());
   }

   private static void assertTwelveEdgesOfOneAxisEach(BoxEdges3DObejct edges)
   {
      // The 24 vertices are taken as 12 pairs. Each pair differs in exactly one coordinate, so
      // each edge runs along one axis, and 12 distinct unordered pairs means no edge is repeated.
      // The pattern starts as dash-dot.
      GeometryArray lines = (GeometryArray) edges.getGeometry();
      assertEquals(24, lines.getVertexCount());
      Set<Set<Point3d>> distinct = new HashSet<Set<Point3d>>();
      for (int i = 0; i < 24; i += 2)
      {
         Point3d a = new Point3d();
         Point3d b = new Point3d();
         lines.getCoordinate(i, a);
         lines.getCoordinate(i + 1, b);
         int differing = (a.x != b.x ? 1 : 0) + (a.y != b.y ? 1 : 0) + (a.z != b.z ? 1 : 0);
         assertEquals(1, differing);
         distinct.add(Set.of(a, b));
      }
      assertEquals(12, distinct.size());
      assertEquals(LineAttributes.PATTERN_DASH_DOT, edges.getAppearance().getLineAttributes().getLinePattern());
   }

   @Test
   public void wireframeBoxHasTwelveDashDotEdgesAndCanBeDashed()
   {
      // One box from sizes, 2 by 4 by 1, and one from a 2 by 1 rectangle in the plane with a
      // height of 3.
      assertTwelveEdgesOfOneAxisEach(new BoxEdges3DObejct(2, 4, 1));
      BoxEdges3DObejct edges = new BoxEdges3DObejct(new Point2d(0, 0), new Point2d(2, 0), new Point2d(2, 1),
         new Point2d(0, 1), 3);
      assertTwelveEdgesOfOneAxisEach(edges);
      // setDashed switches the pattern from dash-dot to a plain dash.
      edges.setDashed();
      assertEquals(LineAttributes.PATTERN_DASH, edges.getAppearance().getLineAttributes().getLinePattern());
   }

   @Test
   public void modelIsLoadedTurnedScaledAndPlacedOrLeftOutWhenMissing()
   {
      Model3DArtifact model = loadedModel();
      // The loaded scene hangs under a TransformGroup that turns y onto z and scales by 1/1000, so
      // (0, 1000, 0) lands on (0, 0, 1).
      Transform3D turnedAndScaled = transformOf((TransformGroup) model.shape.getChild(0));
      Point3d up = new Point3d(0, 1000, 0);
      turnedAndScaled.transform(up);
      assertTrue(up.toString(), up.epsilonEquals(new Point3d(0, 0, 1), 1e-9));
      assertTrue(((BranchGroup) ((TransformGroup) model.shape.getChild(0)).getChild(0)).numChildren() > 0);

      plotter.addArtifact3D(model);
      assertEquals(1, model.graphicsGoHere.numChildren());
      // setPose moves mainGroup to the pose's position.
      model.setPose(pose(1, 2, 3, 0));
      assertEquals(new Vector3d(1, 2, 3), translationOf(model.mainGroup));

      // A file that does not exist leaves shape null and draws nothing, without an exception from
      // the constructor.
      Model3DArtifact missing = model("/no/such/model.3ds");
      assertNull(missing.shape);
      assertEquals(0, missing.graphicsGoHere.numChildren());
   }
}
