// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.specimen;

public class Specimen {

    private Geometry geometry;
    private Weld weld;

    public Geometry getGeometry() {
        return geometry;
    }

    public Weld getWeld() {
        return weld;
    }

    /** A named geometry; an assembly holds a main and a secondary geometry. */
    public static class Geometry {

        private String name;
        private EGeometryType type;
        private Geometry mainGeometry;
        private Geometry secondaryGeometry;

        public EGeometryType type() {
            return type;
        }

        public Geometry asAssembly() {
            return type == EGeometryType.ASSEMBLY ? this : null;
        }

        public Geometry getMainGeometry() {
            return mainGeometry;
        }

        public Geometry getSecondaryGeometry() {
            return secondaryGeometry;
        }

        /** This geometry or the one of its parts with this name, else null. */
        public Geometry find(String geometryName) {
            if (name != null && name.equals(geometryName)) {
                return this;
            }
            Geometry found = mainGeometry != null ? mainGeometry.find(geometryName) : null;
            return found == null && secondaryGeometry != null ? secondaryGeometry.find(geometryName) : found;
        }
    }

    public static class Weld {

        public enum EWeldType {
            TEE, NOZZLE, BASIC
        }

        private EWeldType type;
        private EWeldOrientation orientation;

        public EWeldType type() {
            return type;
        }

        public Weld asBasicWeld() {
            return type == EWeldType.BASIC ? this : null;
        }

        public EWeldOrientation getOrientation() {
            return orientation;
        }
    }
}
