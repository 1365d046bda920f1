/*
 * Models a geocoding response parsed by Gson: a status string and a list of results, each holding
 * a formatted address, a place id, type tags, address components and a geometry with a point
 * location, its location type and a viewport given by two corner points. The @SerializedName keys
 * decide which JSON names fill each field. Every nested class is Serializable, so the whole tree
 * can be written with Java serialization together with the outer object. Unlike the other
 * responses here, it extends the BaseRtn from the extra package.
 */
package com.galdador.dadatickets.model.rtn;

import com.galdador.dadatickets.base.extra.BaseRtn;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RtnGeoCode extends BaseRtn implements Serializable {
    /**
     * Filled from the JSON key g_status and exposed through getStatus and setStatus rather than
     * under the field name.
     */
    @SerializedName("g_status")
    public String g_status = "";
    /**
     * Stays null when the key is absent, since Gson only assigns the keys it finds.
     */
    @SerializedName("results")
    public List<ResultsBean> results;

    /* getter / setter */
    public List<ResultsBean> getResults() {
        return results;
    }

    public String getStatus() {
        return g_status;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public void setStatus(String g_status) {
        this.g_status = g_status;
    }

    /**
     * Needs Serializable because results holds these objects; a non-serializable element would
     * make writing the outer object fail with NotSerializableException.
     */
    public static class ResultsBean implements Serializable {
        @SerializedName("formatted_address")
        public String formatted_address = "";
        @SerializedName("geometry")
        public GeometryBean geometry;
        @SerializedName("place_id")
        public String place_id = "";
        /**
         * Each component pairs a long name and a short name with its own list of type tags.
         */
        @SerializedName("address_components")
        public List<AddressComponentsBean> address_components;
        @SerializedName("types")
        public List<String> types;

        /* getter / setter */
        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public String getPlace_id() {
            return place_id;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setAddress_components(List<AddressComponentsBean> address_components) {
            this.address_components = address_components;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public void setGeometry(GeometryBean geometry) {
            this.geometry = geometry;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }

        /**
         * Its types list is separate from the result's own types list, and it stays null when the
         * key is absent.
         */
        public static class AddressComponentsBean implements Serializable {
            @SerializedName("long_name")
            public String long_name = "";
            @SerializedName("short_name")
            public String short_name = "";
            @SerializedName("types")
            public List<String> types;

            /* getter / setter */
            public String getLong_name() {
                return long_name;
            }

            public String getShort_name() {
                return short_name;
            }

            public List<String> getTypes() {
                return types;
            }

            public void setLong_name(String long_name) {
                this.long_name = long_name;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public void setTypes(List<String> types) {
                this.types = types;
            }
        }

        /**
         * Groups the point location, the location_type string and the viewport; location and
         * viewport stay null when their keys are absent.
         */
        public static class GeometryBean implements Serializable {
            @SerializedName("location_type")
            public String location_type = "";
            @SerializedName("location")
            public LocationBean location;
            @SerializedName("viewport")
            public ViewportBean viewport;

            /* getter / setter */
            public LocationBean getLocation() {
                return location;
            }

            public String getLocation_type() {
                return location_type;
            }

            public ViewportBean getViewport() {
                return viewport;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            public void setLocation_type(String location_type) {
                this.location_type = location_type;
            }

            public void setViewport(ViewportBean viewport) {
                this.viewport = viewport;
            }

            /**
             * Holds the two opposite corners of the viewport box; each corner has its own class
             * with its own JSON key names.
             */
            public static class ViewportBean implements Serializable {
                @SerializedName("northeast")
                public NortheastBean northeast;
                @SerializedName("southwest")
                public SouthwestBean southwest;

                /* getter / setter */
                public NortheastBean getNortheast() {
                    return northeast;
                }

                public SouthwestBean getSouthwest() {
                    return southwest;
                }

                public void setNortheast(NortheastBean northeast) {
                    this.northeast = northeast;
                }

                public void setSouthwest(SouthwestBean southwest) {
                    this.southwest = southwest;
                }
                /*東北角*/
                public static class NortheastBean implements Serializable {
                    /**
                     * Only the keys n_lat and n_lng fill these fields; when they are absent, both
                     * stay at 0.0.
                     */
                    @SerializedName("n_lat")
                    public double n_lat;
                    @SerializedName("n_lng")
                    public double n_lng;

                    /* getter / setter */
                    public double getLat() {
                        return n_lat;
                    }

                    public double getLng() {
                        return n_lng;
                    }

                    public void setLat(double n_lat) {
                        this.n_lat = n_lat;
                    }

                    public void setLng(double n_lng) {
                        this.n_lng = n_lng;
                    }
                }
                /*西南角*/
                public static class SouthwestBean implements Serializable {
                    /**
                     * The keys are s_lat and s_lng; a missing key leaves the primitive at 0.0,
                     * which cannot be told apart from a real zero coordinate.
                     */
                    @SerializedName("s_lat")
                    public double s_lat;
                    @SerializedName("s_lng")
                    public double s_lng;

                    /* getter / setter */
                    public double getLat() {
                        return s_lat;
                    }

                    public double getLng() {
                        return s_lng;
                    }

                    public void setLat(double s_lat) {
                        this.s_lat = s_lat;
                    }

                    public void setLng(double s_lng) {
                        this.s_lng = s_lng;
                    }
                }
            }
            /*緯度&經度*/
            public static class LocationBean implements Serializable {
                /**
                 * Uses the plain lat and lng keys, unlike the corner classes; missing keys leave
                 * both fields at 0.0.
                 */
                @SerializedName("lat")
                public double lat;
                @SerializedName("lng")
                public double lng;

                /* getter / setter */
                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }
            }
        }
    }
}
