/*
 * Models a three-level place tree: a Location holds CountryRegion entries, each country holds
 * State entries, and each state holds City entries. Every level keeps its own name and code in a
 * LocationBeanData field called $, and the lists link one level to the next. Reaching a city means
 * calling getCountryRegion, then getState, then getCity, and any of those lists may be null if it
 * was never set.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class LocationData {


    private LocationBean Location;

    public LocationBean getLocation() {
        return Location;
    }

    public void setLocation(LocationBean location) {
        Location = location;
    }

    public static class LocationBean {

        private List<CountryRegionBean> CountryRegion;

        public List<CountryRegionBean> getCountryRegion() {
            return CountryRegion;
        }

        public void setCountryRegion(List<CountryRegionBean> countryRegion) {
            CountryRegion = countryRegion;
        }

        public static class CountryRegionBean{
            /**
             * The field is named $ at all three levels, and the accessors get$ and set$ keep that
             * exact name.
             */
            private LocationBeanData $;
            private List<StateBean> State;

            public LocationBeanData get$() {
                return $;
            }

            public void set$(LocationBeanData $) {
                this.$ = $;
            }

            public List<StateBean> getState() {
                return State;
            }

            public void setState(List<StateBean> state) {
                State = state;
            }

            public static class StateBean{
                private LocationBeanData $;
                private List<CityBean> City;

                public LocationBeanData get$() {
                    return $;
                }

                public void set$(LocationBeanData $) {
                    this.$ = $;
                }

                public List<CityBean> getCity() {
                    return City;
                }

                public void setCity(List<CityBean> city) {
                    City = city;
                }

                public static class CityBean{
                    private LocationBeanData $;

                    public LocationBeanData get$() {
                        return $;
                    }

                    public void set$(LocationBeanData $) {
                        this.$ = $;
                    }
                }
            }
        }
    }
}
