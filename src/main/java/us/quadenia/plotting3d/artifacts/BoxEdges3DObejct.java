/*
 * Draws a box's twelve edges as a wireframe Shape3D with a white material and a dash-dot line
 * pattern, and turns collision off for it. Both constructors build a LineArray of 24 vertices, one
 * pair per edge, either from three sizes or from four corner points plus a height. setApp and then
 * setDashedDotLines build the appearance, in that order.
 */
package us.quadenia.plotting3d.artifacts;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class BoxEdges3DObejct extends Shape3D
{

    public BoxEdges3DObejct(double sizeX, double sizeY, double sizeZ)
    {
        setGeometry(createBoxEdges(sizeX, sizeY, sizeZ));
        // setApp must be applied first, because setDashedDotLines reads getAppearance and adds its
        // line pattern to that same Appearance object.
        setAppearance(setApp());
        setAppearance(setDashedDotLines());
        // Not collidable, so the outline takes no part in Java 3D collision detection.
        setCollidable(false);
    }
    
    public BoxEdges3DObejct(Point2d pt1, Point2d pt2, Point2d pt3, Point2d pt4, double height)
    {
        setGeometry(createBoxEdges(pt1, pt2, pt3, pt4, height));
        setAppearance(setApp());
        setAppearance(setDashedDotLines());
        setCollidable(false);
    }
    
    /**
     * Builds a fresh appearance with white diffuse and specular colour, shininess 5 and a
     * transparency value of 0, which is fully opaque.
     */
    public Appearance setApp()
    {

        Appearance app = new Appearance();
        Material mat = new Material();
        mat.setDiffuseColor(1.0f, 1.0f, 1.0f,1.0f);
        mat.setSpecularColor(new Color3f(1.0f, 1.0f, 1.0f));
        mat.setShininess(5);
        app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, 0.0f));
        app.setMaterial(mat);
        return app;
    }
    
    /**
     * Needs an appearance already set on the shape; it changes that appearance in place and
     * returns it.
     */
    public Appearance setDashedDotLines()
    {
        Appearance app = getAppearance();
        LineAttributes lineattr = new LineAttributes();
        lineattr.setLinePattern(LineAttributes.PATTERN_DASH_DOT);
        app.setLineAttributes(lineattr);
        return app;
    }
    
    /**
     * Works like setDashedDotLines but with a dash pattern, and its line attributes allow the
     * pattern to be rewritten later, even while the shape is live.
     */
    public Appearance setDashed()
    {
        Appearance ap = getAppearance();
        LineAttributes lineattr = new LineAttributes();
        lineattr.setCapability(LineAttributes.ALLOW_PATTERN_WRITE);
        lineattr.setLinePattern(LineAttributes.PATTERN_DASH);
        ap.setLineAttributes(lineattr);
        return ap;
    }

    /**
     * Corners p1 to p4 form the top at z = sizeZ and p5 to p8 the bottom at z = 0, centred on x
     * and y; for sizes 2, 4, 1, p1 is (1,2,1) and p7 is (-1,-2,0).
     */
    private Geometry createBoxEdges(double sizeX, double sizeY, double sizeZ)
    {
      
        Point3d p1 = new Point3d(sizeX / 2.0, sizeY / 2.0, sizeZ);
        Point3d p2 = new Point3d(-sizeX / 2.0, sizeY / 2.0, sizeZ);
        Point3d p3 = new Point3d(-sizeX / 2.0, -sizeY / 2.0, sizeZ);
        Point3d p4 = new Point3d(sizeX / 2.0, -sizeY / 2.0, sizeZ);

        Point3d p5 = new Point3d(sizeX / 2.0, sizeY / 2.0, 0);
        Point3d p6 = new Point3d(-sizeX / 2.0, sizeY / 2.0, 0);
        Point3d p7 = new Point3d(-sizeX / 2.0, -sizeY / 2.0, 0);
        Point3d p8 = new Point3d(sizeX / 2.0, -sizeY / 2.0, 0);

        // Twelve edges with two endpoints each.
        int vtx_ct = 24;

        { // create cube

            LineArray lines = new LineArray(vtx_ct, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
           
            
            // each pair of consecutive vertices forms one line
            int edge = 0;
            // Top outline p1-p2, p2-p3, p3-p4; the closing edge p4-p1 is added in the last group.
            lines.setCoordinate(edge++, p1);
            lines.setCoordinate(edge++, p2);
            lines.setCoordinate(edge++, p2);
            lines.setCoordinate(edge++, p3);
            lines.setCoordinate(edge++, p3);
            lines.setCoordinate(edge++, p4);

            // Bottom outline p5-p6, p6-p7, p7-p8, closed by p5-p8 at the end.
            lines.setCoordinate(edge++, p5);
            lines.setCoordinate(edge++, p6);
            lines.setCoordinate(edge++, p6);
            lines.setCoordinate(edge++, p7);
            lines.setCoordinate(edge++, p7);
            lines.setCoordinate(edge++, p8);

            // Four vertical edges, each joining a top corner to the corner below it.
            lines.setCoordinate(edge++, p1);
            lines.setCoordinate(edge++, p5);
            lines.setCoordinate(edge++, p2);
            lines.setCoordinate(edge++, p6);
            lines.setCoordinate(edge++, p3);
            lines.setCoordinate(edge++, p7);
            lines.setCoordinate(edge++, p4);
            lines.setCoordinate(edge++, p8);
            
            // The two closing edges, top p4-p1 and bottom p5-p8; after them edge is 24, the
            // array's full size.
            lines.setCoordinate(edge++, p4);
            lines.setCoordinate(edge++, p1);
            lines.setCoordinate(edge++, p5);
            lines.setCoordinate(edge++, p8);

            return lines;
        }
    }

    /**
     * Same layout as the sized version, but the four 2D points give the corners directly at z =
     * height and z = 0. They must go in order around the rectangle, since consecutive points are
     * joined and pt4 joins back to pt1.
     */
    private Geometry createBoxEdges(Point2d pt1, Point2d pt2, Point2d pt3, Point2d pt4, double height)
    {
      
        Point3d p1 = new Point3d(pt1.x, pt1.y, height);
        Point3d p2 = new Point3d(pt2.x, pt2.y, height);
        Point3d p3 = new Point3d(pt3.x, pt3.y, height);
        Point3d p4 = new Point3d(pt4.x, pt4.y, height);

        Point3d p5 = new Point3d(pt1.x, pt1.y, 0);
        Point3d p6 = new Point3d(pt2.x, pt2.y, 0);
        Point3d p7 = new Point3d(pt3.x, pt3.y, 0);
        Point3d p8 = new Point3d(pt4.x, pt4.y, 0);

        int vtx_ct = 24;

        { // create cube

            LineArray lines = new LineArray(vtx_ct, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
           
            
            // each pair of consecutive vertices forms one line
            int edge = 0;
            lines.setCoordinate(edge++, p1);
            lines.setCoordinate(edge++, p2);
            lines.setCoordinate(edge++, p2);
            lines.setCoordinate(edge++, p3);
            lines.setCoordinate(edge++, p3);
            lines.setCoordinate(edge++, p4);

            lines.setCoordinate(edge++, p5);
            lines.setCoordinate(edge++, p6);
            lines.setCoordinate(edge++, p6);
            lines.setCoordinate(edge++, p7);
            lines.setCoordinate(edge++, p7);
            lines.setCoordinate(edge++, p8);

            lines.setCoordinate(edge++, p1);
            lines.setCoordinate(edge++, p5);
            lines.setCoordinate(edge++, p2);
            lines.setCoordinate(edge++, p6);
            lines.setCoordinate(edge++, p3);
            lines.setCoordinate(edge++, p7);
            lines.setCoordinate(edge++, p4);
            lines.setCoordinate(edge++, p8);
            
            lines.setCoordinate(edge++, p4);
            lines.setCoordinate(edge++, p1);
            lines.setCoordinate(edge++, p5);
            lines.setCoordinate(edge++, p8);

            return lines;
        }
    }

}
