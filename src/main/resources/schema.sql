create table cities (id integer primary key, name text);
create table postcodes (id integer primary key, code text);
create table roads (id integer primary key, name text, lat real, lon real, city_id integer);
create table boroughs (id integer primary key, level integer, name text, city_id integer);
create table places (id integer primary key, name text, type integer, city_id integer, postcode_id integer);
create table roads_boroughs (roads_id integer, boroughs_id integer);
create table roads_postcodes (roads_id integer, postcodes_id integer);
