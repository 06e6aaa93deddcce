create table if not exists demo (
	id integer primary key,
	demo_path text not null,
	demo_pov integer
);

create table if not exists player (
	id integer primary key,
	demo_id integer not null,
	player_id integer,
	player_name text,
	team integer
);

create table if not exists frag (
	id integer primary key,
	demo_id integer not null,
	round_time integer,
	frame_time integer,
	attacker integer,
	target integer,
	attacker_name text,
	target_name text,
	message text,
	weapon integer,
	killtype integer,
	teamkill integer
);
