package us.quadenia.plotting3d.artifacts;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Solid box made of six quads in an IndexedQuadArray, with one normal per face.
 */
public class Box3DShape extends Shape3D 
{
    
    Point3d p1;
    Point3d p2;
    Point3d p3;
    Point3d p4;
    Point3d p5;
    Point3d p6;
    Point3d p7;
    Point3d p8;

    
  
  
  /**
   * The box is centred on the origin in x and y and rises from z = 0 to sizeZ. A null appearance
   * leaves the Shape3D default.
   */
  public Box3DShape(double sizeX, double sizeY, double sizeZ, Appearance app)
  {
      setGeometry(createBox(sizeX, sizeY, sizeZ));

      if(app!=null)
      {
          setAppearance(app);
      }
  }

  /**
   * Extrudes the four base corners upward by height. The corners should be given in order around
   * the base.
   */
  public Box3DShape(Point3d pt1, Point3d pt2, Point3d pt3, Point3d pt4, double height, Appearance app)
  {
      setGeometry(createBox(pt1, pt2, pt3, pt4, height));

      if(app!=null)
      {
          setAppearance(app);
        
      }
 }


  
 /**
  * Example: sizeX = 2, sizeY = 4, sizeZ = 1 gives corners at x = ±1, y = ±2 and z = 0 or 1.
  */
 private Geometry createBox(double sizeX, double sizeY, double sizeZ)
 {
      // Corners p1..p4 lie on the top (z = sizeZ), p5..p8 on the bottom (z = 0)
      Point3d p1 = new Point3d( sizeX/2.0,  sizeY/2.0,  sizeZ);
      Point3d p2 = new Point3d(-sizeX/2.0,  sizeY/2.0,  sizeZ);
      Point3d p3 = new Point3d(-sizeX/2.0, -sizeY/2.0,  sizeZ);
      Point3d p4 = new Point3d( sizeX/2.0, -sizeY/2.0,  sizeZ);
      
      Point3d p5 = new Point3d( sizeX/2.0,  sizeY/2.0,  0);
      Point3d p6 = new Point3d(-sizeX/2.0,  sizeY/2.0,  0);
      Point3d p7 = new Point3d(-sizeX/2.0, -sizeY/2.0,  0);
      Point3d p8 = new Point3d( sizeX/2.0, -sizeY/2.0,  0);
      

      // Make an Indexed Quad array
      IndexedQuadArray indexedCube = new IndexedQuadArray(8,
              GeometryArray.COORDINATES | GeometryArray.NORMALS, 24);
      // These capabilities let coordinates, normals and their indices be read or rewritten after
      // the shape is live.
      indexedCube.setCapability(IndexedQuadArray.ALLOW_COORDINATE_INDEX_READ);
      indexedCube.setCapability(IndexedQuadArray.ALLOW_COORDINATE_INDEX_WRITE);
      indexedCube.setCapability(IndexedQuadArray.ALLOW_COORDINATE_READ);
      indexedCube.setCapability(IndexedQuadArray.ALLOW_COORDINATE_WRITE);
      indexedCube.setCapability(IndexedQuadArray.ALLOW_NORMAL_INDEX_WRITE);
      indexedCube.setCapability(IndexedQuadArray.ALLOW_NORMAL_INDEX_READ);
      indexedCube.setCapability(IndexedQuadArray.ALLOW_NORMAL_WRITE);
      indexedCube.setCapability(IndexedQuadArray.ALLOW_NORMAL_READ);
 
      // Set up the coordinates
      Point3d cubeCoordinates[] = new Point3d[8];

      cubeCoordinates[0] = p1; 
      cubeCoordinates[1] = p2; 
      cubeCoordinates[2] = p3; 
      cubeCoordinates[3] = p4; 
      
      cubeCoordinates[4] = p5; 
      cubeCoordinates[5] = p6;
      cubeCoordinates[6] = p7;
      cubeCoordinates[7] = p8;
 
      // Six normals, one per face. cubeNormalIndices picks which face uses which normal.
      Vector3f cubeNormals[] = {
              new Vector3f(0f, 0f, 1f), new Vector3f(0f, 0f, -1f),
              new Vector3f(1f, 0f, 0f), new Vector3f(-1f, 0f, 0f),
              new Vector3f(0f, 1f, 0f),  new Vector3f(0f, -1f, 0f) };  


      // Set up the rectangle face coordinates for the IndexedQuadArray:
      int cubeCoordIndices[] = {   0,  1,  2,  3,    // top rectangle face
                                   7,  6,  5,  4,    // bottom rectangle face
                                   0,  3,  7,  4,       // rectangle side face 1
                                   5,  6,  2,  1,       // rectangle side face 2
                                   0,  4,  5,  1,       // rectangle side face 3
                                   6,  7,  3,  2};     // rectangle side face 4
   
      
      // Four entries per quad, in the same face order as cubeCoordIndices. Each face therefore
      // uses one normal at all four corners.
      int cubeNormalIndices[] = {   0,  0,  0,  0,    // top rectangle face
                                    1,  1,  1,  1,    // bottom rectangle face
                                    2,  2,  2,  2, 
                                    3,  3,  3,  3, 
                                    4,  4,  4,  4, 
                                    5,  5,  5,  5};  
      
     

      // Each index array holds 24 entries (6 faces × 4 corners). This matches the index count
      // given to the IndexedQuadArray.
      indexedCube.setCoordinates(0, cubeCoordinates);
      indexedCube.setNormals(0, cubeNormals);
      indexedCube.setCoordinateIndices(0, cubeCoordIndices);
      indexedCube.setNormalIndices(0, cubeNormalIndices);
      
      return indexedCube;
 }
 
 
 /**
  * Input corner pt(i) becomes base vertex index 4−i and top vertex index 8−i. Vertices k and k+4
  * are therefore vertically aligned. Example: pt1 = (0,0,0) with height = 2 gives index 3 at
  * (0,0,0) and index 7 at (0,0,2).
  */
 private Geometry createBox(Point3d pt1, Point3d pt2, Point3d pt3, Point3d pt4, double height)
 {
     // Raised corners are numbered p8..p5, the base corners p4..p1
     Point3d p8 = new Point3d( pt1.x,  pt1.y,  pt1.z+height);
     Point3d p7 = new Point3d(pt2.x,  pt2.y,   pt2.z+height);
     Point3d p6 = new Point3d(pt3.x, pt3.y,  pt3.z+height);
     Point3d p5 = new Point3d( pt4.x, pt4.y,  pt4.z +height);
     
     Point3d p4 = new Point3d( pt1.x,  pt1.y,  pt1.z+0.0);
     Point3d p3 = new Point3d(pt2.x,  pt2.y,  pt2.z+0.0);
     Point3d p2 = new Point3d( pt3.x, pt3.y,   pt3.z+0.0);
     Point3d p1 = new Point3d(pt4.x, pt4.y,  pt4.z+0.0);
     

     // Make an Indexed Quad array
     IndexedQuadArray indexedCube = new IndexedQuadArray(8,
             GeometryArray.COORDINATES | GeometryArray.NORMALS, 24);
     // These capabilities let coordinates, normals and their indices be read or rewritten after
     // the shape is live.
     indexedCube.setCapability(IndexedQuadArray.ALLOW_COORDINATE_INDEX_READ);
     indexedCube.setCapability(IndexedQuadArray.ALLOW_COORDINATE_INDEX_WRITE);
     indexedCube.setCapability(IndexedQuadArray.ALLOW_COORDINATE_READ);
     indexedCube.setCapability(IndexedQuadArray.ALLOW_COORDINATE_WRITE);
     indexedCube.setCapability(IndexedQuadArray.ALLOW_NORMAL_INDEX_WRITE);
     indexedCube.setCapability(IndexedQuadArray.ALLOW_NORMAL_INDEX_READ);
     indexedCube.setCapability(IndexedQuadArray.ALLOW_NORMAL_WRITE);
     indexedCube.setCapability(IndexedQuadArray.ALLOW_NORMAL_READ);

     // Set up the coordinates
     Point3d cubeCoordinates[] = new Point3d[8];

     cubeCoordinates[0] = p1; 
     cubeCoordinates[1] = p2; 
     cubeCoordinates[2] = p3; 
     cubeCoordinates[3] = p4; 
     
     cubeCoordinates[4] = p5; 
     cubeCoordinates[5] = p6;
     cubeCoordinates[6] = p7;
     cubeCoordinates[7] = p8;

     // One normal per face, worked out below from the face's corners. cubeNormalIndices picks
     // which face uses which one.
     Vector3f cubeNormals[] = new Vector3f[6];
     


     // Set up the rectangle face coordinates for the IndexedQuadArray:
     int cubeCoordIndices[] = {   3,  2,  1,  0,    // bottom rectangle face
                                  0,  4,  7,  3,       // rectangle side face 1
                                  3,  7,  6,  2,       // rectangle side face 2
                                  2,  6,  5,  1,       // rectangle side face 3
                                  1,  5,  4,  0,       // rectangle side face 4
                                  6,  7,  4,  5};     // top rectangle face
  
     // The cross product of a face's diagonals is square to the face and points to its front, the
     // side from which its corners run counterclockwise.
     for (int face = 0; face < 6; face++)
     {
        Vector3d diagonal1 = new Vector3d();
        Vector3d diagonal2 = new Vector3d();
        diagonal1.sub(cubeCoordinates[cubeCoordIndices[4 * face + 2]], cubeCoordinates[cubeCoordIndices[4 * face]]);
        diagonal2.sub(cubeCoordinates[cubeCoordIndices[4 * face + 3]], cubeCoordinates[cubeCoordIndices[4 * face + 1]]);
        Vector3d normal = new Vector3d();
        normal.cross(diagonal1, diagonal2);
        normal.normalize();
        cubeNormals[face] = new Vector3f(normal);
     }
     
     
     // Four entries per quad, in the face order of cubeCoordIndices.
     int cubeNormalIndices[] = {   0,  0,  0,  0, 
                                   1,  1,  1,  1, 
                                   2,  2,  2,  2, 
                                   3,  3,  3,  3, 
                                   4,  4,  4,  4, 
                                   5,  5,  5,  5};
     

     // Both index arrays hold 24 entries, filling the 24 indices declared for the array.
     indexedCube.setCoordinates(0, cubeCoordinates);
     indexedCube.setNormals(0, cubeNormals);
     indexedCube.setCoordinateIndices(0, cubeCoordIndices);
     indexedCube.setNormalIndices(0, cubeNormalIndices);
     
     return indexedCube;
}
}
